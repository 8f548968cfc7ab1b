/*
 * Writes a version-1 database by hand with a trades table and one row, then starts the app and
 * checks that opening the database migrates the row and removes the old table.
 */
package com.evvavan.futtaxcalculator

import android.database.sqlite.SQLiteDatabase
import com.evvavan.futtaxcalculator.data.db.TradeDatabase
import com.evvavan.futtaxcalculator.data.db.models.Trade
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A version-1 database keeps its trades when the app opens it. */
@RunWith(RobolectricTestRunner::class)
class MigrationTest {
    @Test
    fun versionOneTradesMoveIntoTheTradeTable() {
        // Same file name the app opens; the directory may not exist yet in a fresh Robolectric
        // run.
        val file = RuntimeEnvironment.getApplication().getDatabasePath("futcalc.db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            old.execSQL("CREATE TABLE trades (id INTEGER PRIMARY KEY NOT NULL, buyPrice INTEGER NOT NULL, sellPrice INTEGER NOT NULL, tax INTEGER NOT NULL, afterTax INTEGER NOT NULL, profit INTEGER NOT NULL)")
            old.execSQL("INSERT INTO trades VALUES (4, 1000, 2000, 100, 1900, 900)")
            old.version = 1
        }

        with(launchApp()) {
            // The id and the six old values carry over; the two trailing values are what the
            // migration fills in for columns the old table lacked.
            assertEquals(Trade(4, 1000, 2000, 100, 1900, 900, 0, 20), io { tradeDao.getTradeById(4) }.trade)
            val tables = TradeDatabase(this).openHelper.readableDatabase
                .query("SELECT name FROM sqlite_master WHERE name = 'trades'").use { it.count }
            // A count of zero means the old trades table was dropped.
            assertEquals(0, tables)
        }
    }
}

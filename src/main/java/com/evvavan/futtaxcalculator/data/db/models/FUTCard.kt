/*
 * Room row for a card type keyed by futCardId, holding its background and text colour resources
 * and game version.
 */
package com.evvavan.futtaxcalculator.data.db.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "FUTCard")
data class FUTCard (
    @PrimaryKey()
    @ColumnInfo(name = "futCardId")
    val futCardId: Int,
    @ColumnInfo(name = "futCardName")
    val futCardName: String,
    @ColumnInfo(name = "futCardBackground")
    val futCardBackground: Int,
    @ColumnInfo(name = "futCardFutVersion")
    val futCardFutVersion: Int,
    @ColumnInfo(name = "futCardTextColor")
    val futCardTextColor: Int = android.R.color.white
) {
    /**
     * Returns only the name, so anything that shows a card through toString shows just that.
     */
    override fun toString(): String {
        return futCardName
    }
}

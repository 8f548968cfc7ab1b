/*
 * Stores and observes four entitlement flags, each in its own table. The vararg insert and update
 * run inside a single transaction, so a batch of entitlements is written all or nothing. Each
 * getter returns LiveData of one row from its table.
 */
package com.evvavan.futtaxcalculator.data.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.evvavan.futtaxcalculator.data.db.models.Entitlement
import com.evvavan.futtaxcalculator.data.db.models.NoAdsStatus
import com.evvavan.futtaxcalculator.data.db.models.ProLiteStatus
import com.evvavan.futtaxcalculator.data.db.models.ProMaxStatus
import com.evvavan.futtaxcalculator.data.db.models.ProSupporterStatus

/**
 * Implemented by EntitlementsDao_Impl. The vararg insert and update hand each entitlement to the
 * overload for its type.
 */
@Dao
interface EntitlementsDao {
    /**
     * REPLACE overwrites a stored row that has the same primary key instead of failing on the
     * conflict.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(noAdsStatus: NoAdsStatus)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(proLiteStatus: ProLiteStatus)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(proMaxStatus: ProMaxStatus)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(proSupporterStatus: ProSupporterStatus)

    /**
     * Only the pro-lite status has a delete. Removing its row makes getProLiteStatus emit null.
     */
    @Delete
    fun delete(proLiteStatus: ProLiteStatus)

    @Update
    fun update(noAdsStatus: NoAdsStatus)

    @Update
    fun update(proLiteStatus: ProLiteStatus)

    @Update
    fun update(proMaxStatus: ProMaxStatus)

    @Update
    fun update(proSupporterStatus: ProSupporterStatus)

    /**
     * The when has no else branch, so an entitlement that is none of these four types is skipped
     * without error.
     */
    @Transaction
    fun insert(vararg entitlements: Entitlement) {
        entitlements.forEach {
            when (it) {
                is NoAdsStatus -> insert(it)
                is ProLiteStatus -> insert(it)
                is ProMaxStatus -> insert(it)
                is ProSupporterStatus -> insert(it)
            }
        }
    }

    @Transaction
    fun update(vararg entitlements: Entitlement) {
        entitlements.forEach {
            when (it) {
                is NoAdsStatus -> update(it)
                is ProLiteStatus -> update(it)
                is ProMaxStatus -> update(it)
                is ProSupporterStatus -> update(it)
            }
        }
    }

    /**
     * LIMIT 1 makes each getter observe a single row. The LiveData value is null while the table
     * is empty.
     */
    @Query("SELECT * FROM no_ads_status LIMIT 1")
    fun getNoAdsStatus(): LiveData<NoAdsStatus>

    @Query("SELECT * FROM pro_lite_status LIMIT 1")
    fun getProLiteStatus(): LiveData<ProLiteStatus>

    @Query("SELECT * FROM pro_max_status LIMIT 1")
    fun getProMaxStatus(): LiveData<ProMaxStatus>

    @Query("SELECT * FROM pro_supporter_status LIMIT 1")
    fun getProSupporterStatus(): LiveData<ProSupporterStatus>
}

package com.evvavan.futtaxcalculator.data.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.android.billingclient.api.SkuDetails

/**
 * Implemented by AugmentedSkuDetailsDao_Impl.
 */
@Dao
interface AugmentedSkuDetailsDao {
    /**
     * The app sells only in-app products, so every cached row is one.
     */
    @Query("SELECT * FROM AugmentedSkuDetails")
    fun getInappSkuDetails(): LiveData<List<AugmentedSkuDetails>>

    @Query("SELECT * FROM AugmentedSkuDetails WHERE sku = :sku")
    fun getById(sku: String): AugmentedSkuDetails?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(augmentedSkuDetails: AugmentedSkuDetails)

    @Query("UPDATE AugmentedSkuDetails SET canPurchase = :canPurchase WHERE sku = :sku")
    fun update(sku: String, canPurchase: Boolean)

    /**
     * Refreshes a product's details; a product seen for the first time can be bought.
     */
    @Transaction
    fun insertOrUpdate(skuDetails: SkuDetails) = with(skuDetails) {
        insert(AugmentedSkuDetails(getById(sku)?.canPurchase ?: true, sku, type, price, title, description, originalJson))
    }
}

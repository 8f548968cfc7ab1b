package com.evvavan.futtaxcalculator.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A product from the billing client, cached with whether the user may still buy it.
 */
@Entity
data class AugmentedSkuDetails(
    val canPurchase: Boolean,
    @PrimaryKey val sku: String,
    val type: String?,
    val price: String?,
    val title: String?,
    val description: String?,
    val originalJson: String?
)

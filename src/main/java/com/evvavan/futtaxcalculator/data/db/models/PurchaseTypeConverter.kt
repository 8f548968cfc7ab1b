/*
 * Turns a Purchase into one string of its original JSON and signature joined by '|', and rebuilds
 * it from the first two pieces.
 */
package com.evvavan.futtaxcalculator.data.db.models

import androidx.room.TypeConverter
import com.android.billingclient.api.Purchase

class PurchaseTypeConverter {
    // Stored as "<originalJson>|<signature>"
    @TypeConverter
    fun toString(purchase: Purchase): String {
        return purchase.originalJson + "|" + purchase.signature
    }

    @TypeConverter
    fun toPurchase(data: String): Purchase {
        val list = data.split('|')
        return Purchase(list[0], list[1])
    }
}

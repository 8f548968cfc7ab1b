/*
 * Wraps a billing Purchase as a Room row, copying its token and sku into their own columns.
 */
package com.evvavan.futtaxcalculator.data.db.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.android.billingclient.api.Purchase

@Entity
@TypeConverters(PurchaseTypeConverter::class)
class CachedPurchase(val data: Purchase) {
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0

    val purchaseToken: String = data.purchaseToken
    val sku: String = data.sku

    /**
     * Equality and hash use only the wrapped Purchase, so id is ignored and a bare matching
     * Purchase also counts as equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is CachedPurchase) this.data == other.data
        else if (other is Purchase) this.data == other
        else false
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }
}

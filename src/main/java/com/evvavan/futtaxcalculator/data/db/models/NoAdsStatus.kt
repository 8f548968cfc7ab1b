/*
 * Row flagging the no-ads purchase; mayPurchase is true only while entitled is false.
 */
package com.evvavan.futtaxcalculator.data.db.models

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity
data class NoAdsStatus(
    @ColumnInfo(name = "entitled")
    val entitled: Boolean,
) : Entitlement() {
    override fun mayPurchase(): Boolean {
        return !entitled
    }
}

/*
 * Row flagging the pro-supporter purchase; mayPurchase is true only while entitled is false.
 */
package com.evvavan.futtaxcalculator.data.db.models

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity
data class ProSupporterStatus(
    @ColumnInfo(name = "entitled")
    val entitled: Boolean
) : Entitlement() {
    override fun mayPurchase(): Boolean {
        return !entitled
    }
}

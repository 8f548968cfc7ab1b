/*
 * Base for purchase status rows whose key id defaults to 1.
 */
package com.evvavan.futtaxcalculator.data.db.models

import androidx.room.PrimaryKey

abstract class Entitlement {
    @PrimaryKey
    var id: Int = 1

    abstract fun mayPurchase(): Boolean
}

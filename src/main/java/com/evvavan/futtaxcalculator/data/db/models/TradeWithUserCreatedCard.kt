/*
 * Pairs a trade with its nullable embedded user-created card row.
 */
package com.evvavan.futtaxcalculator.data.db.models

import androidx.room.Embedded

data class TradeWithUserCreatedCard(
    @Embedded val trade: Trade,
    @Embedded val userCreatedCardWithFUTCard: UserCreatedCardWithFUTCard?
)

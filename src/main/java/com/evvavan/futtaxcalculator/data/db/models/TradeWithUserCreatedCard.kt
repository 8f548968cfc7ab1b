package com.evvavan.futtaxcalculator.data.db.models

import androidx.room.Embedded

data class TradeWithUserCreatedCard(
    @Embedded val Trade: Trade,
    @Embedded val userCreatedCardWithFUTCard: UserCreatedCardWithFUTCard?
)

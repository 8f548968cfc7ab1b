package com.evvavan.futtaxcalculator.data.db.models

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Room fills futCard by matching the card type id to the FUT card id; futCard is null when nothing
 * matches.
 */
data class UserCreatedCardWithFUTCard(
    @Embedded
    val userCreatedCard: UserCreatedCard,

    @Relation(
        parentColumn = "user_created_card_fut_card_type_column",
        entityColumn = "fut_card_id_column"
    )
    val futCard: FUTCard?
) {
    override fun toString(): String {
        return userCreatedCard.userCreatedCardPlayerName
    }
}

/*
 * Room result that pairs a UserCreatedCard with the FUTCard whose futCardId matches its type id;
 * futCard is null when no card matches.
 */
package com.evvavan.futtaxcalculator.data.db.models

import androidx.room.Embedded
import androidx.room.Relation

data class UserCreatedCardWithFUTCard(
    @Embedded
    val userCreatedCard: UserCreatedCard,

    @Relation(
        parentColumn = "userCreatedCardFutCardTypeId",
        entityColumn = "futCardId"
    )
    val futCard: FUTCard?
) {
    override fun toString(): String {
        return userCreatedCard.userCreatedCardPlayerName
    }
}

/*
 * Tells DiffUtil how to compare saved card rows: by the user-created card id for identity, and by
 * equals() on the whole object for content.
 */
package com.evvavan.futtaxcalculator.ui.savedcards

import androidx.recyclerview.widget.DiffUtil
import com.evvavan.futtaxcalculator.data.db.models.UserCreatedCardWithFUTCard

class SavedFutCardsDiffCallback : DiffUtil.ItemCallback<UserCreatedCardWithFUTCard>() {
    /**
     * A matching id with different content gives a rebind of the row, not a remove plus insert.
     */
    override fun areItemsTheSame(
        oldItem: UserCreatedCardWithFUTCard,
        newItem: UserCreatedCardWithFUTCard
    ) = oldItem.userCreatedCard.userCreatedCardId == newItem.userCreatedCard.userCreatedCardId

    override fun areContentsTheSame(
        oldItem: UserCreatedCardWithFUTCard,
        newItem: UserCreatedCardWithFUTCard
    ) = oldItem == newItem

}

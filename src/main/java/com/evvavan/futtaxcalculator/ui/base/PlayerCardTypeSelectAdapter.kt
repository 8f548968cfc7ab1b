/*
 * An adapter over the user's cards that keeps its own mutable copy of the given list, because
 * ArrayAdapter's clear and addAll change the backing list in place; updateCards swaps the contents
 * and the adapter's default change notification redraws the view.
 */
package com.evvavan.futtaxcalculator.ui.base

import android.content.Context
import android.widget.ArrayAdapter
import androidx.annotation.LayoutRes
import com.evvavan.futtaxcalculator.data.db.models.UserCreatedCardWithFUTCard

/**
 * Dropdown rows for the user's cards, shown and filtered by player name.
 */
class PlayerCardTypeSelectAdapter(context: Context, @LayoutRes resource: Int, cards: List<UserCreatedCardWithFUTCard>) :
    ArrayAdapter<UserCreatedCardWithFUTCard>(context, resource, cards.toMutableList()) {

    fun updateCards(cards: List<UserCreatedCardWithFUTCard>) {
        clear()
        addAll(cards)
    }

    /**
     * The !! turns a null from the base class into a thrown NullPointerException, so callers never
     * see null.
     */
    override fun getItem(position: Int): UserCreatedCardWithFUTCard = super.getItem(position)!!
}

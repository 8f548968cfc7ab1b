/*
 * A list adapter built over its own mutable copy of the cards, since clear and addAll on the list
 * Kotlin gives it would fail; updateCards refills that copy in place.
 */
package com.evvavan.futtaxcalculator.ui.base

import android.content.Context
import android.widget.ArrayAdapter
import androidx.annotation.LayoutRes
import com.evvavan.futtaxcalculator.data.db.models.FUTCard

/**
 * Dropdown rows for FUT card types, shown and filtered by name.
 */
class CardTypeSelectAdapter(context: Context, @LayoutRes resource: Int, cards: List<FUTCard>) :
    ArrayAdapter<FUTCard>(context, resource, cards.toMutableList()) {

    fun updateCards(cards: List<FUTCard>) {
        clear()
        addAll(cards)
    }

    /**
     * Non-null result: if the base class returns null for a position, the !! throws a
     * NullPointerException.
     */
    override fun getItem(position: Int): FUTCard = super.getItem(position)!!
}

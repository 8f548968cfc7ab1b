/*
 * Lets DiffUtil match Guide rows by title and redraw a matched row only when its equals comparison
 * fails.
 */
package com.evvavan.futtaxcalculator.ui.tradingguides

import androidx.recyclerview.widget.DiffUtil
import com.evvavan.futtaxcalculator.data.db.models.Guide

class TradingGuidesDiffCallback : DiffUtil.ItemCallback<Guide>() {
    /**
     * Guides match by title, the Guide table's key.
     */
    override fun areItemsTheSame(oldItem: Guide, newItem: Guide) = oldItem.title == newItem.title

    /**
     * Uses Guide's equals, so any field difference counts as changed content.
     */
    override fun areContentsTheSame(oldItem: Guide, newItem: Guide) = oldItem == newItem
}

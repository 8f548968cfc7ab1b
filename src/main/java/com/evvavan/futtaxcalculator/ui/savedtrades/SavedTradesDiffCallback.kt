/*
 * Tells RecyclerView's DiffUtil how to compare saved trades: rows count as the same when their
 * trade IDs match, and a matched row is redrawn only when the records are not equal.
 */
package com.evvavan.futtaxcalculator.ui.savedtrades

import androidx.recyclerview.widget.DiffUtil
import com.evvavan.futtaxcalculator.data.db.models.TradeWithUserCreatedCard

class SavedTradesDiffCallback : DiffUtil.ItemCallback<TradeWithUserCreatedCard>() {
    override fun areItemsTheSame(
        oldItem: TradeWithUserCreatedCard,
        newItem: TradeWithUserCreatedCard
    ): Boolean = oldItem.trade.tradeId == newItem.trade.tradeId

    override fun areContentsTheSame(
        oldItem: TradeWithUserCreatedCard,
        newItem: TradeWithUserCreatedCard
    ): Boolean = oldItem == newItem

}

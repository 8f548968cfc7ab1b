/*
 * Shows saved trades as RecyclerView rows, newest first. A caller passes a list, possibly null, to
 * setTradesList, which sorts it on a one-thread background scope and then gives the result to
 * ListAdapter's submitList on the main thread; the diff callback passed to the constructor works
 * out which rows changed. Each view holder fills one row from a TradeWithUserCreatedCard, using
 * fixed placeholder text, rating, drawable and colour where card data is null, and reports taps
 * through the overridable onTradeItemClicked hook.
 */
package com.evvavan.futtaxcalculator.ui.savedtrades

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.evvavan.futtaxcalculator.R
import com.evvavan.futtaxcalculator.data.db.models.FUTCard
import com.evvavan.futtaxcalculator.data.db.models.Trade
import com.evvavan.futtaxcalculator.data.db.models.TradeWithUserCreatedCard
import com.evvavan.futtaxcalculator.data.db.models.UserCreatedCard
import com.evvavan.futtaxcalculator.data.db.models.format
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Open so that a subclass can override onTradeItemClicked; the base class ignores taps.
 */
open class SavedTradesRecyclerViewAdapter : ListAdapter<TradeWithUserCreatedCard, SavedTradesRecyclerViewAdapter.SavedTradesViewHolder>(
    SavedTradesDiffCallback()
) {

    // One sort at a time, so the lists are submitted in the order they arrived.
    @OptIn(ExperimentalCoroutinesApi::class)
    private val adapterScope = CoroutineScope(Dispatchers.Default.limitedParallelism(1))

    // Create a new view from the list item layout
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SavedTradesViewHolder {
        // Passing the parent with attachToRoot false gives the row the parent's layout params,
        // while RecyclerView attaches the view itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.fragment_saved_trades_list_item, parent, false)

        return SavedTradesViewHolder(view)
    }

    override fun onBindViewHolder(holder: SavedTradesViewHolder, position: Int) {
        // getItem reads from the list most recently submitted, not from the unsorted input.
        holder.bind(getItem(position))
    }

    /**
     * Returns at once, and the rows update later. A null list becomes empty and clears the rows.
     * For example, tradeIds 3, 7 and 5 are shown as 7, 5, 3.
     */
    fun setTradesList(list: List<TradeWithUserCreatedCard>?) {
        adapterScope.launch {
            // Sort the list here, newest trade first
            val sortedList = list?.sortedByDescending { it.trade.tradeId } ?: emptyList()

            // Once the sorting is complete, update the adapter on the main thread
            withContext(Dispatchers.Main) {
                // submitList must run on the main thread, so the sort result is switched back here
                // before it is handed over.
                submitList(sortedList)
            }
        }
    }

    open fun onTradeItemClicked(trade: TradeWithUserCreatedCard) {}

    inner class SavedTradesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The listener is set once per holder, so it reads the position when the tap happens
         * rather than when the row was bound.
         */
        init {
            itemView.setOnClickListener {
                // adapterPosition is -1 while a row is being removed or re-laid out; getOrNull
                // then yields null and the tap is dropped.
                currentList.getOrNull(adapterPosition)?.let { tradeWithUserCreatedCard ->
                    Log.d("AdapterPos", adapterPosition.toString())
                    onTradeItemClicked(tradeWithUserCreatedCard)
                }
            }
        }

        fun bind(tradeWithUserCreatedCard: TradeWithUserCreatedCard?) {
            // A null item leaves the row showing whatever a previous bind wrote.
            if (tradeWithUserCreatedCard != null) {

                val root = itemView

                val trade = tradeWithUserCreatedCard.trade
                val userCreatedCard = tradeWithUserCreatedCard.userCreatedCardWithFUTCard?.userCreatedCard
                val futCard = tradeWithUserCreatedCard.userCreatedCardWithFUTCard?.futCard

                setPlayerName(root, userCreatedCard)
                setPlayerRating(root, userCreatedCard)
                setRatingBackground(root, futCard)
                setCardTypeAndPosition(root, userCreatedCard, futCard)
                setBoughtAndSoldFor(root, trade)
                setProfitOrLoss(root, trade)
            }
        }

        private fun setProfitOrLoss(root: View, tradeModel: Trade) {
            val profitOrLoss = tradeModel.tradeProfit
            val formattedOutput = profitOrLoss.format()

            // Only a positive profit gets a plus sign and green text. Zero is shown like a loss,
            // in red: 1500 becomes "+" plus the formatted 1500, while 0 and -200 stay unsigned.
            if (profitOrLoss > 0) {
                root.findViewById<TextView>(R.id.tvProfit).text = "+$formattedOutput"
                root.findViewById<TextView>(R.id.tvProfit).setTextColor(root.resources.getColor(android.R.color.holo_green_dark))
            } else {
                root.findViewById<TextView>(R.id.tvProfit).text = formattedOutput
                root.findViewById<TextView>(R.id.tvProfit).setTextColor(root.resources.getColor(android.R.color.holo_red_dark))
            }
        }

        private fun setBoughtAndSoldFor(root: View, tradeModel: Trade) {

            val sellPrice = tradeModel.tradeSellPrice
            root.findViewById<TextView>(R.id.tvSoldFor).text = sellPrice.format()

            val buyPrice = tradeModel.tradeBuyPrice
            root.findViewById<TextView>(R.id.tvBoughFor).text = buyPrice.format()

        }

        private fun setCardTypeAndPosition(root: View, userCreatedCard: UserCreatedCard?, futCard: FUTCard?) {
            // Without a user card the row shows "ST"; without a FUT card it shows "Not Set", as in
            // "ST | Not Set".
            val position = userCreatedCard?.userCreatedCardPlayerPosition ?: "ST"
            val cardType = futCard?.futCardName ?: "Not Set"
            val playerCardContent = "$position | $cardType"
            root.findViewById<TextView>(R.id.tvPlayerCardType).text = playerCardContent
        }

        private fun setRatingBackground(root: View, futCard: FUTCard?) {
            // Both the drawable and the text colour fall back to fixed resources when the FUT card
            // is missing.
            val background = root.resources.getDrawable(futCard?.futCardBackground ?: R.drawable.fut_20_rare_gold)
            val ratingTextView = root.findViewById<TextView>(R.id.tvPlayerRating)
            ratingTextView.background = background
            root.findViewById<TextView>(R.id.tvPlayerRating).setTextColor(root.resources.getColor(futCard?.futCardTextColor ?: R.color.primaryTextColor))
        }

        private fun setPlayerRating(root: View, userCreatedCard: UserCreatedCard?) {
            // A missing user card shows a rating of 99.
            val playerRating = userCreatedCard?.userCreatedCardPlayerRating ?: 99
            root.findViewById<TextView>(R.id.tvPlayerRating).text = playerRating.toString()
        }

        private fun setPlayerName(root: View, userCreatedCard: UserCreatedCard?) {
            val playerName = userCreatedCard?.userCreatedCardPlayerName ?: "Unknown Player"
            root.findViewById<TextView>(R.id.tvPlayerName).text = playerName
        }
    }

}

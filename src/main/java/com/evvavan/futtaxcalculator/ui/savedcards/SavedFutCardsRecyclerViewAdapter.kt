/*
 * Shows saved user-created cards in a RecyclerView, sorted by player rating with the highest
 * first. Callers pass lists to setCardsList, which sorts them on a single background worker and
 * submits the result on the main thread. The ListAdapter then diffs the new list against the
 * current one using SavedFutCardsDiffCallback. A tap on a row looks up that card in currentList
 * and passes it to onCardClicked, which does nothing unless a subclass overrides it.
 */
package com.evvavan.futtaxcalculator.ui.savedcards

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.evvavan.futtaxcalculator.R
import com.evvavan.futtaxcalculator.data.db.models.UserCreatedCardWithFUTCard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class SavedFutCardsRecyclerViewAdapter : ListAdapter<UserCreatedCardWithFUTCard, SavedFutCardsRecyclerViewAdapter.SavedFutCardsViewHolder>(SavedFutCardsDiffCallback()) {
    // One sort at a time, so the lists are submitted in the order they arrived.
    @OptIn(ExperimentalCoroutinesApi::class)
    private val adapterScope = CoroutineScope(Dispatchers.Default.limitedParallelism(1))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SavedFutCardsViewHolder {
        return SavedFutCardsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.fragment_fut_cards_list_item, parent, false))
    }

    override fun onBindViewHolder(holder: SavedFutCardsViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    /**
     * A null list becomes an empty list, which clears every row. The sort is stable, so cards with
     * equal ratings keep their input order.
     */
    fun setCardsList(list: List<UserCreatedCardWithFUTCard>?) {
        adapterScope.launch {
            val sortedList = list?.sortedByDescending {
                it.userCreatedCard.userCreatedCardPlayerRating
            } ?: emptyList()
            withContext(Dispatchers.Main) {
                submitList(sortedList)
            }
        }
    }

    /**
     * This hook is empty, so a subclass must override it to react to taps.
     */
    open fun onCardClicked(card: UserCreatedCardWithFUTCard){}
    inner class SavedFutCardsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                // adapterPosition is NO_POSITION (-1) while a row is being removed or rebound. In
                // that case getOrNull returns null, so the click is ignored.
                val card : UserCreatedCardWithFUTCard? = currentList.getOrNull(adapterPosition)
                card?.let {
                    onCardClicked(it)
                }
            }
        }
        /**
         * A null item leaves the row showing whatever it was last bound to.
         */
        fun bind(item: UserCreatedCardWithFUTCard?) {
            item?.let {
                val userCreatedCard = it.userCreatedCard
                val futCard = it.futCard

                itemView.findViewById<TextView>(R.id.tvPlayerName).text =
                    userCreatedCard.userCreatedCardPlayerName
                itemView.findViewById<TextView>(R.id.tvPlayerRating).text =
                    userCreatedCard.userCreatedCardPlayerRating.toString()
                // Without a linked futCard, the rating falls back to the gold drawable and the
                // primary text color.
                itemView.findViewById<TextView>(R.id.tvPlayerRating).background =
                    itemView.resources.getDrawable(futCard?.futCardBackground ?: R.drawable.fut_20_rare_gold)
                itemView.findViewById<TextView>(R.id.tvPlayerRating).setTextColor(
                    itemView.resources.getColor(
                        futCard?.futCardTextColor ?: R.color.primaryTextColor)
                )
                itemView.findViewById<TextView>(R.id.tvPlayerCardType)
                    .text = "${userCreatedCard.userCreatedCardPlayerPosition} | ${futCard?.futCardName}"
            }
        }
    }
}

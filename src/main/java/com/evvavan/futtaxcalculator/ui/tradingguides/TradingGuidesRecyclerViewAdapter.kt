/*
 * Binds a diffed list of Guide items to rows that show a title, the content text and a
 * Glide-loaded image. Lists enter through setGuidesList, which passes through a background
 * coroutine and then submits on the main thread. A tapped row resolves the holder's current
 * position to an item and calls the open onGuideClicked hook. That hook does nothing unless a
 * subclass overrides it.
 */
package com.evvavan.futtaxcalculator.ui.tradingguides

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evvavan.futtaxcalculator.R
import com.evvavan.futtaxcalculator.data.db.models.Guide
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class TradingGuidesRecyclerViewAdapter
    : ListAdapter<Guide, TradingGuidesRecyclerViewAdapter.GuidesViewHolder>(TradingGuidesDiffCallback()) {

    // Only setGuidesList launches work in this scope.
    private val adapterScope = CoroutineScope(Dispatchers.Default)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuidesViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.fragment_trading_guides_list_item, parent, false)
        return GuidesViewHolder(view)
    }

    override fun onBindViewHolder(holder: GuidesViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    // A null list is submitted as empty; submitList itself runs on the main thread.
    fun setGuidesList(list: List<Guide>?) {
        adapterScope.launch {
            val guidesList = list ?: listOf()
            // ListAdapter computes the diff off the main thread and then applies it on the main
            // thread.
            withContext(Dispatchers.Main) { submitList(guidesList) }
        }
    }

    // This is a no-op by default; TradingGuidesFragment overrides it to navigate.
    open fun onGuideClicked(item: Guide) {}

    inner class GuidesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                // adapterPosition is NO_POSITION while an update is pending or after the row is
                // removed, so this check keeps getItem from being called with -1.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    getItem(position)?.let { item -> onGuideClicked(item) }
                }
            }
        }

        /**
         * A null item leaves a recycled row showing whatever content it was last bound to.
         */
        fun bind(item: Guide?) {
            item?.apply {
                itemView.findViewById<TextView>(R.id.tvTitle).text = title
                itemView.findViewById<TextView>(R.id.tvSubtitle).text = content

                // Loading into the same ImageView replaces any earlier Glide request for a
                // recycled row.
                Glide.with(itemView).load(image)
                    .into(itemView.findViewById<ImageView>(R.id.ivGuideImage))
            }
        }
    }
}

/*
 * Shows the guides stored in the Firestore "guides" collection as a list and opens a detail screen
 * when one is tapped. onCreateView inflates the layout. onViewCreated then sets up the toolbar,
 * builds an adapter whose click hook packs the tapped guide into a navigation bundle, starts the
 * asynchronous query and attaches the adapter to the RecyclerView. The list stays empty until the
 * query succeeds, and a failed query is only logged.
 */
package com.evvavan.futtaxcalculator.ui.tradingguides

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.evvavan.futtaxcalculator.R
import com.evvavan.futtaxcalculator.data.db.models.Guide

class TradingGuidesFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_trading_guides, container, false)
    }

    /**
     * This runs after onCreateView, so requireView() here and in setupToolbar returns the inflated
     * layout.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()

        // The anonymous subclass overrides the adapter's open click hook, so navigation lives in
        // the fragment and the adapter stays unaware of it.
        val guidesAdapter = object : TradingGuidesRecyclerViewAdapter() {
            override fun onGuideClicked(item: Guide) {
                // The title, content and image strings are the only data handed to the detail
                // destination.
                val bundle = bundleOf(
                    "title" to item.title,
                    "content" to item.content,
                    "image" to item.image
                )
                findNavController().navigate(
                    R.id.action_tradingGuidesFragment_to_tradingGuidesDetailFragment,
                    bundle
                )
            }
        }
        // This list is filled only inside the success callback and is then passed to the adapter
        // in a single call.
        val guidesList = mutableListOf<Guide>()

        // The query is asynchronous, so the RecyclerView below is wired up first and rows appear
        // only when the listener runs. An empty collection submits an empty list.
        Firebase.firestore.collection("guides")
            .get()
            .addOnSuccessListener {
                for (document in it) {
                    val guide = document.toObject(Guide::class.java)
                    guidesList.add(guide)
                }
                guidesAdapter.setGuidesList(guidesList)
            }
            .addOnFailureListener { exception ->
                Log.w("Guides", "Error getting documents.", exception)
            }
        val guidesRecyclerView = requireView().findViewById<RecyclerView>(R.id.guidesRecyclerView)
        guidesRecyclerView.layoutManager = LinearLayoutManager(guidesRecyclerView.context)
        guidesRecyclerView.adapter = guidesAdapter
    }

    private fun setupToolbar() {
        val navController = findNavController()
        // Passing the whole graph makes its start destination top-level, so that screen shows no
        // Up arrow. No drawer is attached, and the fallback returns false when Up cannot be
        // handled.
        val appBarConfiguration = AppBarConfiguration.Builder(navController.graph)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()
        requireView().findViewById<Toolbar>(R.id.toolbar)
            .setupWithNavController(navController, appBarConfiguration)

        // The title is assigned after setupWithNavController, so this text replaces any title
        // taken from the destination's label during setup.
        requireView().findViewById<Toolbar>(R.id.toolbar).title = "Trading Guides"
    }
}

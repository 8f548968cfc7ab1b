/*
 * Shows the saved trades in a list, deletes a trade on swipe with an undo snackbar, and opens the
 * edit screen when a trade is tapped. The view model is built in onCreateView from a factory
 * supplied by Kodein. onViewCreated then sets up the navigation toolbar and starts initTrades.
 * initTrades installs the clickable adapter and the swipe helper, then waits for the view model's
 * trade LiveData. It pushes each non-null list into the adapter and shows a delete tip until the
 * user confirms it, which is remembered in shared preferences.
 */
package com.evvavan.futtaxcalculator.ui.savedtrades

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.evvavan.futtaxcalculator.R
import com.evvavan.futtaxcalculator.data.db.models.TradeWithUserCreatedCard
import com.evvavan.futtaxcalculator.ui.base.ScopedFragment
import com.evvavan.futtaxcalculator.ui.base.SwipeToDeleteCallback
import kotlinx.android.synthetic.main.fragment_saved_trades.*
import kotlinx.android.synthetic.main.fragment_saved_trades.view.*
import kotlinx.coroutines.launch
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

class SavedTradesFragment : ScopedFragment(), KodeinAware {
    override val kodein: Kodein by closestKodein()
    private val viewModelFactory: SavedTradesViewModelFactory by instance()
    private lateinit var viewModel: SavedTradesViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view model must exist before onViewCreated, because initTrades and the swipe
        // callback both use it.
        viewModel = ViewModelProvider(this, viewModelFactory)[SavedTradesViewModel::class.java]
        val view = inflater.inflate(R.layout.fragment_saved_trades, container, false)
        view.savedTradesRecyclerView.adapter = SavedTradesRecyclerViewAdapter()
        view.savedTradesRecyclerView.layoutManager = LinearLayoutManager(context)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(view)
        initTrades()
    }

    /**
     * Only the neutral button stores the dismissed flag, so the tip comes back on later loads
     * until "Got it" is pressed.
     */
    private fun showDeleteHintIfNotDismissed() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val didDismissHint = prefs.getBoolean(getString(R.string.preference_dismissed_delete_trade_hint), false)

        if (!didDismissHint) {
            context?.let {
                MaterialAlertDialogBuilder(it)
                    .setTitle("TIP")
                    .setMessage("Swipe left or right on trades to quickly delete them from the database")
                    .setNeutralButton("Got it") { _, _ ->
                        prefs.edit().putBoolean(getString(R.string.preference_dismissed_delete_trade_hint), true).apply()
                    }.show()
            }
        }
    }

    /**
     * Runs as a coroutine in the fragment's own scope so it can suspend on the view model's
     * deferred trades without blocking the UI thread.
     */
    private fun initTrades() = launch {
        val listAdapter = object : SavedTradesRecyclerViewAdapter() {
            override fun onTradeItemClicked(trade: TradeWithUserCreatedCard) {
                findNavController().navigate(R.id.action_savedTradesFragment_to_editTradeFragment, bundleOf("tradeId" to trade.trade.tradeId))
            }
        }
        val layoutManager = LinearLayoutManager(context)
        savedTradesRecyclerView.layoutManager = layoutManager
        savedTradesRecyclerView.adapter = listAdapter

        val swipeToDeleteCallback = object : SwipeToDeleteCallback() {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // The trade is read from the adapter's current list before deletion and kept in
                // the closure, so undo can restore the exact same record.
                val position = viewHolder.adapterPosition
                val trade = listAdapter.currentList[position]
                viewModel.deleteTrade(trade.trade.tradeId)
                val snack = Snackbar.make(
                    savedTradesRecyclerView,
                    getString(R.string.snackbar_msg_trade_deleted),
                    Snackbar.LENGTH_LONG
                )
                snack.setAction(R.string.snack_bar_undo) {
                    viewModel.restoreTrade(trade.trade)
                    // A trade restored to the top row may sit above the visible area, so the list
                    // scrolls back to show it.
                    if (position == 0) savedTradesRecyclerView.smoothScrollToPosition(0)
                }
                snack.show()
            }
        }
        val itemTouchHelper = ItemTouchHelper(swipeToDeleteCallback)
        itemTouchHelper.attachToRecyclerView(savedTradesRecyclerView)


        // Suspends until the view model's deferred LiveData is ready; observers are tied to the
        // view lifecycle so updates stop when the view is destroyed.
        val trades = viewModel.trades.await()
        // Limits the tip to the first non-empty emission for this view. For example, if the list
        // emits three trades and then two after a delete, the tip is considered only once.
        var hasShownHint = 0
        trades.observe(viewLifecycleOwner, object : Observer<List<TradeWithUserCreatedCard?>?> {
            override fun onChanged(list: List<TradeWithUserCreatedCard?>?) {
                // A null list is ignored, and null entries are dropped before they reach the
                // adapter.
                if (list == null) return
                listAdapter.setTradesList(list.filterNotNull())
                if (list.isNotEmpty() && hasShownHint < 1) {
                    hasShownHint++
                    showDeleteHintIfNotDismissed()
                }
            }
        })

    }

    /**
     * The fallback listener returns false, so pressing Up with no destination to return to does
     * nothing beyond what the navigation controller handles.
     */
    private fun setupToolbar(view: View) {
        val navController = findNavController()
        val appBarConfiguration = AppBarConfiguration.Builder(navController.graph)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()

        toolbar.setupWithNavController(navController, appBarConfiguration)
        toolbar.title = getString(R.string.fragment_saved_trades_toolbar_title)
    }

    /**
     * Shows a placeholder "Filter" snackbar for the filter action and returns true for every item,
     * so any menu click counts as handled.
     */
    private fun handleToolbarMenuClicked(it: MenuItem, view: View): Boolean {
        if (it.itemId == R.id.action_filter)
            Snackbar.make(view, "Filter", Snackbar.LENGTH_LONG).show()
        return true
    }

}

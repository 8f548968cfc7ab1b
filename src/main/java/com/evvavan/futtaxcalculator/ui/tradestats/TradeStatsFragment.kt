package com.evvavan.futtaxcalculator.ui.tradestats

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController

import com.evvavan.futtaxcalculator.R

import java.text.NumberFormat

import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

/**
 * Shows totals and top trades from TradeStatsViewModel. Every field is filled by a LiveData
 * observer, so values update as the data changes.
 */
class TradeStatsFragment : Fragment(), KodeinAware {
    override val kodein by closestKodein()
    /**
     * Resolved lazily from the closest Kodein container, so it is first read in onCreateView, once
     * the fragment is attached.
     */
    private val viewModelFactory: TradeStatsViewModelFactory by instance()

    private lateinit var viewModel: TradeStatsViewModel


    /**
     * The view model is obtained here, before onViewCreated, because every observer registered
     * there reads it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        //Bind viewmodel to view
        viewModel = ViewModelProvider(this, viewModelFactory).get(TradeStatsViewModel::class.java)

        //Return the view
        return inflater.inflate(R.layout.fragment_trade_stats, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Each setter registers an observer tied to viewLifecycleOwner, so the observers are
        // removed when the view is destroyed. Calling a setter twice would add a second observer.
        setupToolbar()
        setTotalTrades()
        setTotalProfit()
        setTotalBought()
        setTotalSold()
        setMostProfitable()
        setMostTraded()
        setMostTradedCount()
        setBiggestProfit()
        setBiggestLoss()
    }



    /**
     * Helper function to setup the toolbar
     */
    private fun setupToolbar() {
        val navController = findNavController()
        // The graph's start destination is the only top-level destination. There is no drawer, and
        // navigate-up with no back stack is not handled further.
        val appBarConfiguration = AppBarConfiguration.Builder(navController.graph)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()


        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        toolbar.setupWithNavController(navController, appBarConfiguration)

        // Set after setupWithNavController, which sets the title from the destination label when
        // attached; this overrides it.
        requireView().findViewById<Toolbar>(R.id.toolbar).title =
            getString(R.string.fragment_trade_stats_toolbar_title)
    }

    /**
     * Function to set total trades in database
     */
    private fun setTotalTrades() {
        //Observe the livedata and when changed...
        viewModel.totalTrades.observe(viewLifecycleOwner, {
            // Formatted with the default locale's grouping, e.g. 12345 shows as "12,345" in an
            // English locale.
            if (it != null) {

                //Just show the total number of trades
                requireView().findViewById<TextView>(R.id.tvTotalTradesText).text =
                    NumberFormat.getInstance().format(it)

            } else {
                //If there is no total, set to 0
                requireView().findViewById<TextView>(R.id.tvTotalTradesText).text = "0"
            }
        })
    }

    /**
     * Function to set total profit of all trades in database
     */
    private fun setTotalProfit() {
        //Observe the livedata and when changed...
        viewModel.totalProfit.observe(viewLifecycleOwner, {
            if (it != null) {

                //If profit is positive...
                if (it > 0) {
                    // Only positive totals get an explicit "+", e.g. 1500 shows as "+1,500".
                    // Negatives already carry "-" from the formatter, and zero shows as "0".
                    requireView().findViewById<TextView>(R.id.tvTotalProfitText).text =
                        "+${NumberFormat.getInstance().format(it)}"
                } else {
                    //If profit is zero or negative...
                    requireView().findViewById<TextView>(R.id.tvTotalProfitText).text =
                        NumberFormat.getInstance().format(it)
                }
            } else {
                //If there is no total, set to 0
                requireView().findViewById<TextView>(R.id.tvTotalProfitText).text = "0"
            }
        })
    }

    /**
     * Function to set total bought of all trades in database
     */
    private fun setTotalBought() {
        //Observe the livedata and when changed...
        viewModel.totalBought.observe(viewLifecycleOwner, {
            if (it != null) {

                //Just show the total bought
                requireView().findViewById<TextView>(R.id.tvTotalBoughtText).text =
                    NumberFormat.getInstance().format(it)

            } else {
                //If there is no total, set to 0
                requireView().findViewById<TextView>(R.id.tvTotalBoughtText).text = "0"
            }
        })
    }

    /**
     * Function to set total sold of all trades in database
     */
    private fun setTotalSold() {
        //Observe the livedata and when changed...
        viewModel.totalSold.observe(viewLifecycleOwner, {
            if (it != null) {

                //Just show the total sold
                requireView().findViewById<TextView>(R.id.tvTotalSoldText).text =
                    NumberFormat.getInstance().format(it)


            } else {
                //If there is no total, set to 0
                requireView().findViewById<TextView>(R.id.tvTotalSoldText).text = "0"
            }
        })
    }

    /**
     * Function to look at most profitable trade in database
     */
    private fun setMostProfitable() {
        //Observe the livedata and when changed...
        viewModel.mostProfitable.observe(viewLifecycleOwner, {
            // The name falls back to the unknown string when the card link or its card is null.
            // When there is no trade, only the number is reset and the name keeps its previous
            // text.
            if (it != null) {

                requireView().findViewById<TextView>(R.id.tvMostProfitablePlayerText).text =
                    it.userCreatedCardWithFUTCard?.userCreatedCard?.userCreatedCardPlayerName
                        ?: getString(R.string.trade_stats_unknown)

                //Show the profit of that trade
                requireView().findViewById<TextView>(R.id.tvMostProfitablePlayerTextNumber).text =
                    NumberFormat.getInstance().format(it.trade.tradeProfit)

            } else {
                //No trades, set to 0
                requireView().findViewById<TextView>(R.id.tvMostProfitablePlayerTextNumber).text =
                    "0"
            }
        })
    }

    /**
     * Function to set most traded card in database
     */
    private fun setMostTraded() {
        //Observe the livedata and when changed...
        viewModel.mostTraded.observe(viewLifecycleOwner, {
            // A null value leaves the name text unchanged.
            if (it != null) {

                //Show the player name of the most traded card
                requireView().findViewById<TextView>(R.id.tvMostTradesPlayerText).text =
                    it.userCreatedCard.userCreatedCardPlayerName

            }
        })
    }

    /**
     * Function to set most traded card count in database
     */
    private fun setMostTradedCount() {
        //Observe the livedata and when changed...
        viewModel.mostTradedCount.observe(viewLifecycleOwner, {
            // A null count leaves the previous text in place. The count is shown without locale
            // grouping.
            if (it != null) {

                //Show how often the most traded card was traded
                requireView().findViewById<TextView>(R.id.tvMostTradesPlayerTextNumber).text =
                    it.toString()
            }
        })
    }


    /**
     * Function to look at biggest profit trade in database
     */
    private fun setBiggestProfit() {
        //Observe the livedata and when changed...
        viewModel.biggestProfit.observe(viewLifecycleOwner, {
            // Shown only for a strictly positive profit. Otherwise both fields keep their existing
            // text.
            if (it != null && it.trade.tradeProfit > 0) {

                // The profit must print as a whole number within Int range, or toInt throws.
                requireView().findViewById<TextView>(R.id.tvBiggestProfitText).text =
                    it.userCreatedCardWithFUTCard?.userCreatedCard?.userCreatedCardPlayerName
                        ?: getString(R.string.trade_stats_unknown)

                //Show the profit of that trade
                requireView().findViewById<TextView>(R.id.tvBiggestProfitNumber).text =
                    NumberFormat.getInstance().format(it.trade.tradeProfit.toString().toInt())

            }
        })
    }

    /**
     * Function to look at biggest loss trade in database
     */
    private fun setBiggestLoss() {
        //Observe the livedata and when changed...
        viewModel.biggestLoss.observe(viewLifecycleOwner, {
            // Zero counts as a loss here, so a break-even trade can appear as the biggest loss.
            if (it != null && it.trade.tradeProfit <= 0) {

                requireView().findViewById<TextView>(R.id.tvBiggestLossText).text =
                    it.userCreatedCardWithFUTCard?.userCreatedCard?.userCreatedCardPlayerName
                        ?: getString(R.string.trade_stats_unknown)

                //Show the loss of that trade
                requireView().findViewById<TextView>(R.id.tvBiggestLossNumber).text =
                    NumberFormat.getInstance().format(it.trade.tradeProfit.toString().toInt())

            }
        })
    }
}

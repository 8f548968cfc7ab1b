/*
 * Shows one trading guide, taking its title, body text and image location from navigation
 * arguments, and wires the screen's toolbar to the navigation controller.
 */
package com.evvavan.futtaxcalculator.ui.tradingguides.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController

import com.bumptech.glide.Glide
import com.evvavan.futtaxcalculator.R

class TradingGuidesDetailFragment : Fragment() {

    private val args: TradingGuidesDetailFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_trading_guides_detail, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs in onViewCreated rather than onCreateView because setupToolbar looks up the toolbar
        // through requireView, which throws until onCreateView has returned a view.
        setupToolbar()

        requireView().findViewById<TextView>(R.id.tvTitle).text = args.title
        // Each literal newlinebreak marker in the content becomes a blank line, so "Buy
        // lownewlinebreakSell high" shows as two paragraphs.
        requireView().findViewById<TextView>(R.id.tvGuideText).text = args.content.replace("newlinebreak", "\n\n")
        Glide.with(this).load(args.image).into(requireView().findViewById<ImageView>(R.id.ivGuideImage))
    }

    private fun setupToolbar() {
        val navController = findNavController()
        val appBarConfiguration = AppBarConfiguration.Builder(navController.graph)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()

        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        toolbar.setupWithNavController(navController, appBarConfiguration)
        // Assigned after setupWithNavController so that it replaces any title that call applies
        // from the destination's label.
        toolbar.title = "Trading Guides"
    }
}

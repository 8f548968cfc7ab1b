/*
 * Takes a buy price and a sell price, recomputes tax, received amount and profit on every edit,
 * and can pass the pair on to a save-trade screen. onViewCreated sets up the toolbar, fills the
 * fields from navigation arguments and attaches text watchers that send each edit through
 * validateInputs. validateInputs either resets the results or calls calculateAndDisplayResults.
 * Only calculateAndDisplayResults makes the add-to-trades button visible. Pressing it checks both
 * prices again and navigates only when both are positive. Every value is read from the views on
 * each call, and no field holds it.
 */
package com.evvavan.futtaxcalculator.ui.advancedcalculator

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.evvavan.futtaxcalculator.R
import com.evvavan.futtaxcalculator.data.db.models.calculateAfterTax
import com.evvavan.futtaxcalculator.data.db.models.calculateProfit
import com.evvavan.futtaxcalculator.data.db.models.calculateTax

import java.text.NumberFormat

class AdvancedCalcFragment : Fragment() {

    /**
     * A value of 0 in buyPrice or sellPrice means there is nothing to fill in. setupEditTexts
     * relies on this.
     */
    private val args: AdvancedCalcFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_advanced_calc, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()

        // The text watchers are attached after the fields are filled, so filled-in arguments do
        // not start a calculation. Results appear only after the next edit.
        setupEditTexts()

        requireView().findViewById<Button>(R.id.btnAddToTrades)
            .setOnClickListener { onBtnAddToTradesClicked() }

    }

    private fun onBtnAddToTradesClicked() {

        val buyPrice = requireView().findViewById<TextInputLayout>(R.id.etBuyPrice).editText?.text
        val sellPrice = requireView().findViewById<TextInputLayout>(R.id.etSellPrice).editText?.text

        // The null and blank checks come first, so toInt only runs on text that is not blank. The
        // sell price is checked only after the buy price is accepted.
        if (buyPrice == null || buyPrice.isBlank() || buyPrice.toString().toInt() <= 0) {

            requireView().findViewById<TextInputLayout>(R.id.etBuyPrice).apply {
                error = getString(R.string.error_message_invalid_price_entered)
                requestFocus()
            }

        } else {

            // This clears an error left from an earlier rejected tap.
            requireView().findViewById<TextInputLayout>(R.id.etBuyPrice).apply {
                error = null
            }

            if (sellPrice == null || sellPrice.isBlank() || sellPrice.toString().toInt() <= 0) {

                requireView().findViewById<TextInputLayout>(R.id.etSellPrice).apply {
                    error = getString(R.string.error_message_invalid_price_entered)
                    requestFocus()
                }

            } else {

                requireView().findViewById<TextInputLayout>(R.id.etSellPrice).apply {
                    error = null
                }

                navigateToSaveTradeFragment(buyPrice, sellPrice)

            }
        }
    }

    /**
     * Both prices are already known to be positive integers, because onBtnAddToTradesClicked only
     * calls this after its checks pass.
     */
    private fun navigateToSaveTradeFragment(buyPrice: Editable, sellPrice: Editable) {
        val bundle = bundleOf(
            "buyPrice" to buyPrice.toString().toInt(),
            "sellPrice" to sellPrice.toString().toInt()
        )

        // This navigates only while the controller is still on this fragment. A second tap after
        // navigation has started therefore does not fire this fragment's action from another
        // destination.
        if (findNavController().currentDestination?.id == R.id.advancedCalcFragment) {
            findNavController().navigate(
                R.id.action_advancedCalcFragment_to_saveTradeFragment, bundle
            )
        }
    }

    /**
     * Focus goes to the buy field by default. A filled sell price moves focus to the buy field,
     * and a filled buy price then moves it to the sell field. With both filled, the sell field
     * ends with focus.
     */
    private fun setupEditTexts() {

        requireView().findViewById<TextInputEditText>(R.id.etBuyPriceEditText).requestFocus()

        if (args.sellPrice != 0) {
            requireView().findViewById<TextInputLayout>(R.id.etSellPrice)
                .editText?.setText(args.sellPrice.toString())
            requireView().findViewById<TextInputLayout>(R.id.etBuyPrice).requestFocus()
        }
        if (args.buyPrice != 0) {
            requireView().findViewById<TextInputLayout>(R.id.etBuyPrice)
                .editText?.setText(args.buyPrice.toString())
            requireView().findViewById<TextInputLayout>(R.id.etSellPrice).requestFocus()
        }

        requireView().findViewById<TextInputLayout>(R.id.etBuyPrice)
            .editText?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?, start: Int,
                    count: Int, after: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence?, start: Int,
                    before: Int, count: Int
                ) {

                    // Every change in either field runs the whole check and the calculation again.
                    validateInputs()
                }

                override fun afterTextChanged(editable: Editable?) {
                }
            })

        requireView().findViewById<TextInputLayout>(R.id.etSellPrice)
            .editText?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?, start: Int,
                    count: Int, after: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence?, start: Int,
                    before: Int, count: Int
                ) {

                    validateInputs()
                }

                override fun afterTextChanged(editable: Editable?) {
                }
            })
    }

    /**
     * The cases are a blank buy price, a filled buy price with a blank sell price, and both
     * filled. A blank buy price resets all three results to "0" and hides the add-to-trades
     * button, whatever the sell field holds.
     */
    private fun validateInputs() {

        if (requireView().findViewById<TextInputLayout>(R.id.etBuyPrice).editText?.text != null &&
            !requireView().findViewById<TextInputLayout>(R.id.etBuyPrice)
                .editText?.text.toString().isBlank()
        ) {
            // With a buy price entered, a blank sell price leaves the shown results as they are
            if (requireView().findViewById<TextInputLayout>(R.id.etSellPrice).editText?.text != null &&
                !requireView().findViewById<TextInputLayout>(R.id.etSellPrice)
                    .editText?.text.toString().isBlank()
            ) {
                calculateAndDisplayResults()
            }
            return
        }

        requireView().findViewById<TextView>(R.id.tvEaTax).text = "0"
        requireView().findViewById<TextView>(R.id.tvYouReceive).text = "0"
        requireView().findViewById<TextView>(R.id.tvProfit).text = "0"
        requireView().findViewById<Button>(R.id.btnAddToTrades).visibility = View.GONE
    }

    /**
     * The tax and the received amount depend only on the sell price. Profit comes from the buy
     * price and the received amount, not from the sell price directly.
     */
    private fun calculateAndDisplayResults() {

        val eaTaxTally = calculateTax(
            requireView().findViewById<TextInputLayout>(R.id.etSellPrice)
                .editText?.text.toString().toLong()
        )
        val youReceiveTally = calculateAfterTax(
            requireView().findViewById<TextInputLayout>(R.id.etSellPrice)
                .editText?.text.toString().toLong()
        )
        val profitTally = calculateProfit(
            requireView().findViewById<TextInputLayout>(R.id.etBuyPrice)
                .editText?.text.toString().toLong(), youReceiveTally
        )

        // NumberFormat.getInstance uses the default locale's grouping, so 12500 shows as "12,500"
        // in an English locale.
        requireView().findViewById<TextView>(R.id.tvEaTax).text =
            NumberFormat.getInstance().format(eaTaxTally)
        requireView().findViewById<TextView>(R.id.tvYouReceive).text =
            NumberFormat.getInstance().format(youReceiveTally)
        requireView().findViewById<TextView>(R.id.tvProfit).text =
            NumberFormat.getInstance().format(profitTally)
        // A profit of exactly 0 falls into the red branch, the same as a loss.
        if (profitTally > 0) {
            requireView().findViewById<TextView>(R.id.tvProfit).setTextColor(
                resources.getColor(
                    android.R.color.holo_green_light
                )
            )
        } else {
            requireView().findViewById<TextView>(R.id.tvProfit).setTextColor(
                resources.getColor(
                    android.R.color.holo_red_light
                )
            )
        }

        requireView().findViewById<Button>(R.id.btnAddToTrades).visibility = View.VISIBLE
    }

    private fun setupToolbar() {

        val navController = findNavController()
        // The graph's start destination is treated as top level. No openable layout is set. The
        // fallback returns false, which reports that up was not handled when the controller cannot
        // go up.
        val appBarConfiguration = AppBarConfiguration.Builder(navController.graph)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener {
                false
            }.build()

        requireView().findViewById<Toolbar>(R.id.toolbar).setupWithNavController(
            navController, appBarConfiguration
        )
        // This is set after setupWithNavController, whose destination listener sets the title from
        // the destination label. Setting it here replaces that label for this screen.
        requireView().findViewById<Toolbar>(R.id.toolbar).title =
            getString(R.string.fragment_advanced_calc_toolbar_title)

    }

}

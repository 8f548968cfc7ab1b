/*
 * Shows a reverse calculator screen: the user enters a buy price and a quantity, and the screen
 * shows a tax figure and a sell-for figure for their product. Text watchers on both inputs call
 * validateInputs on every edit. That method either recomputes both figures through calculateTax
 * and calculateSellFor or resets them to "0". The Advanced button appears only while both fields
 * have text, and it passes the buy price to the advanced calculator destination. The toolbar is
 * tied to the navigation controller so that its title and up button follow the navigation graph.
 */
package com.evvavan.futtaxcalculator.ui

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
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.textfield.TextInputLayout
import com.evvavan.futtaxcalculator.R
import com.evvavan.futtaxcalculator.data.db.models.calculateSellFor
import com.evvavan.futtaxcalculator.data.db.models.calculateTax
import java.text.NumberFormat

class ReverseCalcFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_reverse_calc, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupEditTexts()
        requireView().findViewById<Button>(R.id.btnAdvanced).setOnClickListener {
            onBtnAdvancedClicked()
        }
    }

    /**
     * Both watchers call the same validateInputs, so an edit in either field recomputes or clears
     * the outputs. The two fields never update them separately.
     */
    private fun setupEditTexts() {
        // Focus the buy price input
        requireView().findViewById<TextInputLayout>(R.id.etBuyPrice).requestFocus()

        // Observe buy price input
        requireView().findViewById<TextInputLayout>(
            R.id.etBuyPrice
        ).editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                validateInputs()
            }

            override fun afterTextChanged(s: Editable?) {}

        })
        // Observe quantity input
        val quantityEditText = requireView().findViewById<TextInputLayout>(R.id.etQuantity)
        quantityEditText.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                validateInputs()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // Clear the quantity when it gains focus
        requireView().findViewById<TextInputLayout>(
            R.id.etQuantity
        ).editText?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Clearing the text here fires the quantity watcher, which calls validateInputs
                // with a blank quantity. Focusing the field therefore also resets both outputs to
                // "0" and hides the Advanced button.
                requireView().findViewById<TextInputLayout>(R.id.etQuantity).editText?.setText("")
            }
        }
    }

    private fun validateInputs() {
        val quantityText = requireView().findViewById<TextInputLayout>(R.id.etQuantity).editText?.text.toString()
        val buyPriceText = requireView().findViewById<TextInputLayout>(R.id.etBuyPrice).editText?.text.toString()
        // Both fields must have text before any parsing happens. If either is blank, the displayed
        // results go back to their empty state.
        if (quantityText.isNotBlank() && buyPriceText.isNotBlank()) {
            calculateAndDisplayResults()
        } else {
            requireView().findViewById<TextView>(R.id.tvEaTax).text = "0"
            requireView().findViewById<TextView>(R.id.tvSellFor).text = "0"
            // Hiding the button here keeps Advanced reachable only while results computed from
            // both inputs are on screen.
            requireView().findViewById<Button>(R.id.btnAdvanced).visibility = View.GONE
        }
    }

    private fun calculateAndDisplayResults() {
        val buyPrice = requireView().findViewById<TextInputLayout>(R.id.etBuyPrice).editText?.text.toString()
        val quantity = requireView().findViewById<TextInputLayout>(R.id.etQuantity).editText?.text.toString()

        // Tax is computed on the total, not the unit price. For example, a buy price of 1000 and a
        // quantity of 3 pass 3000 to calculateTax.
        val eaTax = calculateTax(buyPrice.toLong() * quantity.toLong())
        // sellFor is derived from the tax just computed, so the two displayed figures always come
        // from the same total buy price.
        val sellFor = calculateSellFor(buyPrice.toLong() * quantity.toLong(), eaTax)

        // NumberFormat.getInstance() uses the default locale, so digit grouping follows the
        // device. For example, 3000 shows as "3,000" in a US locale.
        requireView().findViewById<TextView>(R.id.tvEaTax).text = NumberFormat.getInstance().format(eaTax)
        requireView().findViewById<TextView>(R.id.tvSellFor).text = NumberFormat.getInstance().format(sellFor)
        requireView().findViewById<Button>(R.id.btnAdvanced).visibility = View.VISIBLE
    }

    private fun onBtnAdvancedClicked() {
        val buyPrice = requireView().findViewById<TextInputLayout>(R.id.etBuyPrice).editText?.text
        // editText is nullable, so a missing edit text is treated like a blank price: an inline
        // error is shown and the field gets focus.
        if (buyPrice != null && buyPrice.isNotBlank()) {
            // Clears an error left from an earlier failed attempt before navigating.
            requireView().findViewById<TextInputLayout>(R.id.etBuyPrice).error = null
            navigateToAdvancedCalc(buyPrice)
        } else {
            requireView().findViewById<TextInputLayout>(R.id.etBuyPrice).error = getString(R.string.error_message_invalid_price_entered)
            requireView().findViewById<TextInputLayout>(R.id.etBuyPrice).requestFocus()
        }
    }

    private fun navigateToAdvancedCalc(buyPrice: Editable) {
        // Only navigate while this fragment is the current destination
        val currentDestination = findNavController().currentDestination
        // Once navigation has started, the current destination changes. A second tap then finds a
        // different destination and is ignored, instead of triggering an action that does not
        // belong to that destination.
        if (currentDestination?.id == R.id.reverseCalcFragment) {
            // Only the buy price is sent, as an Int under the key "buyPrice". The quantity is not
            // sent to the advanced screen.
            val args = bundleOf("buyPrice" to buyPrice.toString().toInt())
            findNavController().navigate(
                R.id.action_reverseCalcFragment_to_advancedCalcFragment,
                args,
                null
            )
        }
    }

    private fun setupToolbar() {
        val navController = findNavController()
        // Building from the graph makes the graph's start destination the only top-level
        // destination. The toolbar shows an up button on every other destination.
        val appBarConfig = AppBarConfiguration.Builder(navController.graph)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false } // Fallback does not handle navigate up
            .build()

        requireView().findViewById<Toolbar>(R.id.toolbar).apply {
            setupWithNavController(navController, appBarConfig)
            // The title is set after setupWithNavController, so it replaces the destination label
            // that the controller applies.
            title = getString(R.string.fragment_reverse_calc_toolbar_title)
        }
    }
}

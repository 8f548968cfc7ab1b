package com.evvavan.futtaxcalculator.ui.simplecalculator

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.evvavan.futtaxcalculator.R
import com.evvavan.futtaxcalculator.data.db.models.calculateAfterTax
import com.evvavan.futtaxcalculator.data.db.models.calculateTax
import java.text.NumberFormat

/**
 * A simple [Fragment] subclass.
 */
class SimpleCalcFragment: Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_simple_calc, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup actionbar.
        setupToolbar()

        setupEditTexts()

        val btnAdvanced: Button = requireView().findViewById(R.id.btnAdvanced)
        btnAdvanced.setOnClickListener{
            onBtnAdvancedClicked()
        }
    }

    private fun setupEditTexts() {
        // Set focus on the sell price edit text.
        val etSellPrice: EditText = requireView().findViewById<TextInputEditText>(R.id.etSellPriceEditText)
        etSellPrice.requestFocus()

        // Listen for changes to the sell price edit text.
        val sellPrice: TextInputLayout = requireView().findViewById(R.id.etSellPrice)
        // onTextChanged fires on every edit, so results are recomputed per keystroke.
        sellPrice.editText?.addTextChangedListener(object: TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                validateInputs()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {}
        })

        // Listen for changes to the quantity edit text.
        val quantity: TextInputLayout = requireView().findViewById(R.id.etQuantity)
        quantity.editText?.addTextChangedListener(object: TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                validateInputs()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {}
        })

        // Clear quantity text box when it receives focus.
        val etQuantity: TextInputLayout = requireView().findViewById(R.id.etQuantity)
        // Every focus gain discards the previous quantity; the resulting text change runs
        // validateInputs, which zeroes the results and hides the button.
        etQuantity.editText?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                val quantity: TextInputLayout = requireView().findViewById(R.id.etQuantity)

                quantity.editText?.setText("")
            }
        }
    }

    private fun onBtnAdvancedClicked() {
        // Get the sell price from the edit text, ensure it isn't empty or null.
        val sellPrice: TextInputLayout = requireView().findViewById(R.id.etSellPrice)
        val sellPriceText: Editable? = sellPrice.editText?.text

        // Whitespace-only text counts as blank, as does a missing edit text.
        if (sellPriceText.isNullOrBlank()) {
            // If sell price is not set
            sellPrice.error = getString(R.string.error_message_invalid_price_entered)
            sellPrice.requestFocus()
        } else {
            // Sell price is set.
            // Clear any existing error messages.
            sellPrice.error = null

            // Navigate to the advanced calculator.
            navigateToAdvancedCalc(sellPriceText)
        }
    }

    private fun navigateToAdvancedCalc(sellPrice: Editable) {
        // Null options leave the action's own settings from the navigation graph in effect.
        val navOptions: NavOptions? = null

        // After navigating, this action no longer exists from the new destination, and a second
        // quick tap would make navigate throw IllegalArgumentException.
        if (findNavController().currentDestination?.id == R.id.simpleCalcFragment) {
            // Only navigate while this fragment is the current destination.
            // Send sell price as an argument to pre-populate the advanced calculator.
            val extras = Bundle()
            // Sent as an Int under the key "sellPrice"; the text must be a whole number within Int
            // range for parseInt to succeed.
            extras.putInt("sellPrice", Integer.parseInt(sellPrice.toString()))

            // Navigate to advanced calculator.
            findNavController().navigate(R.id.action_simpleCalcFragment_to_advancedCalcFragment, extras, navOptions)
        }

    }

    private fun validateInputs() {
        // If quantity or sell price are empty, make calculation boxes show zeroes.
        val quantityIsEmpty: Boolean
        val sellPriceIsEmpty: Boolean

        // For readability in the following if statement.
        quantityIsEmpty = requireView().findViewById<TextInputLayout>(R.id.etQuantity).editText?.text.toString()
        .isNullOrBlank()

        sellPriceIsEmpty = requireView().findViewById<TextInputLayout>(R.id.etSellPrice).editText?.text.toString()
        .isNullOrBlank()

        // Either field blank shows zeros and hides the button, so the advanced calculator is
        // reachable only with both fields filled.
        if (quantityIsEmpty || sellPriceIsEmpty) {
            requireView().findViewById<TextView>(R.id.tvEaTax).text = "0"
            requireView().findViewById<TextView>(R.id.tvYouReceive).text = "0"

            // Hide the advanced calculator button to prevent confusion.
            requireView().findViewById<Button>(R.id.btnAdvanced).visibility = View.GONE
        } else {
            calculateAndDisplayResults()
        }
    }

    private fun calculateAndDisplayResults() {
        // Sell price.
        val sellPriceText: String = requireView().findViewById<TextInputLayout>(R.id.etSellPrice).editText?.text.toString()

        // Quantity.
        val quantityText: String = requireView().findViewById<TextInputLayout>(R.id.etQuantity).editText?.text.toString()

        // Tax.
        val eaTax: Long = calculateTax(sellPriceText.toLong() * quantityText.toLong())

        // You Receive.
        val youReceive: Long = calculateAfterTax(sellPriceText.toLong() * quantityText.toLong())

        // Display calculation results to user
        requireView().findViewById<TextView>(R.id.tvEaTax).text = NumberFormat.getInstance().format(eaTax)
        // Formatting follows the default locale, e.g. 12345 appears as "12,345" in an English
        // locale.
        requireView().findViewById<TextView>(R.id.tvYouReceive).text = NumberFormat.getInstance().format(youReceive)

        // Shown only after a successful calculation, so onBtnAdvancedClicked normally sees a
        // non-blank price.
        requireView().findViewById<Button>(R.id.btnAdvanced).visibility = View.VISIBLE
    }

    private fun setupToolbar() {
        // Set up toolbar with Up caret.
        val navController = findNavController()
        // Destinations in the graph's start set are top-level and get no Up caret; when Up cannot
        // be handled, the fallback does nothing further.
        val appBarConfiguration = AppBarConfiguration.Builder(navController.graph)
                .setOpenableLayout(null)
                .setFallbackOnNavigateUpListener { false }
                .build()


        val toolbar: Toolbar = requireView().findViewById(R.id.toolbar)
        toolbar.setupWithNavController(navController, appBarConfiguration)

        // Update toolbar title.
        toolbar.title = getString(R.string.fragment_simple_calc_toolbar_title)
    }
}

/*
 * Robolectric tests of the simple, reverse and advanced calculators, each opened from its card on
 * the main menu. A test types into the fields and reads the shown results, which are grouped with
 * commas, for example 1900 shown as "1,900". It checks that invalid input marks the field with an
 * error and keeps the screen, and that valid input carries the typed prices as navigation
 * arguments to the next screen.
 */
package com.evvavan.futtaxcalculator

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The three calculators, reached from the main menu. */
@RunWith(RobolectricTestRunner::class)
class CalculatorsTest {
    @Test
    fun simpleCalculatorGivesTaxAndOpensAdvanced() = with(launchApp()) {
        click(R.id.simpleCalcCardView)
        type(R.id.etQuantity, "2")
        type(R.id.etSellPrice, "1000")
        // With 2 at 1000, the sale totals 2000, the 5% tax is 100 and the seller receives 2000 −
        // 100 = 1900.
        assertEquals("100", shown(R.id.tvEaTax))
        assertEquals("1,900", shown(R.id.tvYouReceive))
        assertEquals(View.VISIBLE, findViewById<View>(R.id.btnAdvanced).visibility)

        // Clearing the price resets both results to 0 and hides the Advanced button.
        type(R.id.etSellPrice, "")
        assertEquals("0", shown(R.id.tvEaTax))
        assertEquals("0", shown(R.id.tvYouReceive))
        assertEquals(View.GONE, findViewById<View>(R.id.btnAdvanced).visibility)
        // The click helper still fires the hidden button; it only sets the price error and stays
        // on the same screen.
        click(R.id.btnAdvanced)
        assertEquals(getString(R.string.error_message_invalid_price_entered), field(R.id.etSellPrice).error)
        assertEquals(R.id.simpleCalcFragment, destination())

        type(R.id.etSellPrice, "1000")
        click(R.id.btnAdvanced)
        assertEquals(R.id.advancedCalcFragment, destination())
        // The price goes to the advanced screen as an Int argument and is typed back into its
        // field there.
        assertEquals(1000, argument("sellPrice"))
        assertEquals("1000", field(R.id.etSellPrice).editText!!.text.toString())
    }

    @Test
    fun reverseCalculatorGivesBreakEvenAndOpensAdvanced() = with(launchApp()) {
        click(R.id.reverseCalcCardView)
        // With no buy price entered, Advanced is refused with the price error.
        click(R.id.btnAdvanced)
        assertEquals(getString(R.string.error_message_invalid_price_entered), field(R.id.etBuyPrice).error)

        type(R.id.etBuyPrice, "1000")
        // A buy of 1000 needs a sale of 1000 / 0.95 = 1052.6, shown as 1,053; the tax shown is 5%
        // of the buy price.
        assertEquals("50", shown(R.id.tvEaTax))
        assertEquals("1,053", shown(R.id.tvSellFor))
        type(R.id.etQuantity, "2")
        assertEquals("100", shown(R.id.tvEaTax))
        // With 2 bought, the break-even sale is 2000 / 0.95 = 2105.3, shown rounded to 2,105, with
        // a tax of 100.
        assertEquals("2,105", shown(R.id.tvSellFor))
        click(R.id.btnAdvanced)
        assertEquals(R.id.advancedCalcFragment, destination())
        assertEquals(1000, argument("buyPrice"))
        assertEquals("1000", field(R.id.etBuyPrice).editText!!.text.toString())
    }

    @Test
    fun advancedCalculatorGivesProfitAndAddsToTrades() = with(launchApp()) {
        click(R.id.advancedCalcCardView)
        assertEquals(R.id.advancedCalcFragment, destination())
        type(R.id.etBuyPrice, "1000")
        type(R.id.etSellPrice, "2000")
        assertEquals("100", shown(R.id.tvEaTax))
        assertEquals("1,900", shown(R.id.tvYouReceive))
        // Profit is received minus bought: 1900 − 1000 = 900, coloured green.
        assertEquals("900", shown(R.id.tvProfit))
        val green = resources.getColor(android.R.color.holo_green_light)
        assertEquals(green, findViewById<TextView>(R.id.tvProfit).currentTextColor)
        type(R.id.etSellPrice, "1000")
        // Selling at 1000 receives 950, so the profit is 950 − 1000 = −50, coloured red.
        assertEquals("-50", shown(R.id.tvProfit))
        val red = resources.getColor(android.R.color.holo_red_light)
        assertEquals(red, findViewById<TextView>(R.id.tvProfit).currentTextColor)

        val error = getString(R.string.error_message_invalid_price_entered)
        // A buy price of 0 is refused just like an empty one.
        type(R.id.etBuyPrice, "0")
        click(R.id.btnAddToTrades)
        assertEquals(error, field(R.id.etBuyPrice).error)
        type(R.id.etBuyPrice, "1000")
        type(R.id.etSellPrice, "")
        click(R.id.btnAddToTrades)
        assertEquals(error, field(R.id.etSellPrice).error)
        assertEquals(R.id.advancedCalcFragment, destination())

        type(R.id.etSellPrice, "2000")
        click(R.id.btnAddToTrades)
        // Only with both prices valid does the trade move on to the save screen, carrying both
        // prices as arguments.
        assertEquals(R.id.saveTradeFragment, destination())
        assertEquals(1000, argument("buyPrice"))
        assertEquals(2000, argument("sellPrice"))
    }
}

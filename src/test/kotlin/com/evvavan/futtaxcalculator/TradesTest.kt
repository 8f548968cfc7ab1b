/*
 * Robolectric tests of saving, listing, editing and deleting trades. Each test launches the app
 * with fresh databases, stores its cards and trades through the DAO, and drives the screens by
 * clicks and typed text. Stored rows are counted or read back after each action. The tests wait
 * with idleUntil because inserts and view-model reads finish in the background.
 */
package com.evvavan.futtaxcalculator

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.evvavan.futtaxcalculator.data.db.models.Trade
import com.evvavan.futtaxcalculator.data.db.models.UserCreatedCard
import com.evvavan.futtaxcalculator.ui.MainActivity
import com.evvavan.futtaxcalculator.ui.savedtrades.createtrade.CreateTradeViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Saving a trade, the saved trades, editing and deleting one. */
@RunWith(RobolectricTestRunner::class)
class TradesTest {
    /**
     * A version-22 card. Stored first in a fresh database, it gets id 1, the card trade() uses by
     * default.
     */
    private val kane = UserCreatedCard(0, "Kane", 85, "ST", 22, 86)

    /** Advanced calculator -> Add to trades, the way a user reaches the save screen. */
    private fun MainActivity.openSaveTrade(buy: String, sell: String) {
        click(R.id.advancedCalcCardView)
        type(R.id.etBuyPrice, buy)
        type(R.id.etSellPrice, sell)
        click(R.id.btnAddToTrades)
        // Save gets its listener once the entitlements are read.
        idleUntil { findViewById<View>(R.id.btnSave).hasOnClickListeners() }
    }

    private fun MainActivity.storedTradeCount() = io { tradeDao.getTotalTrades() }

    @Test
    fun saveTradeStoresTaxAndProfitOfTheChosenCard() = with(launchApp()) {
        store(kane)
        openSaveTrade("1000", "2000")
        assertEquals("1000", field(R.id.etBuyPrice).editText!!.text.toString())
        assertEquals("2000", field(R.id.etSellPrice).editText!!.text.toString())
        // Saving with no card chosen sets an error on the card field, and no trade is stored, as
        // the later count of 1 confirms.
        click(R.id.btnSave)
        assertEquals(getString(R.string.error_message_invalid_card_type_entered), field(R.id.playerCardTypeLayout).error)

        pick(R.id.playerCardTypeLayout, 0)
        click(R.id.btnSave)
        idleUntil { storedTradeCount() == 1L }
        // A tax of 100 on a sale of 2000 leaves 1900, and 1900 - 1000 is the profit of 900. The
        // card is 1 and the version 22.
        assertEquals(Trade(1, 1000, 2000, 100, 1900, 900, 1, 22), io { tradeDao.getTradeById(1) }.trade)
    }

    @Test
    fun freeUserSavesTenTradesThenIsOfferedTheUpgrade() = with(launchApp()) {
        store(kane)
        // Nine stored trades plus one saved make ten, and at ten the next save shows the limit
        // dialog.
        store(*Array(9) { trade(100, 200) })
        openSaveTrade("1000", "2000")
        val viewModel = currentFragment.property<CreateTradeViewModel>("viewModel")
        // Waits until the view model has read the nine trades, and below until both it and the
        // database reach ten, so each press sees the current count.
        idleUntil { viewModel.totalTrades.value == 9L }
        pick(R.id.playerCardTypeLayout, 0)
        click(R.id.btnSave)
        idleUntil { storedTradeCount() == 10L && viewModel.totalTrades.value == 10L }

        click(R.id.btnSave)
        // Choosing the upgrade goes to the purchase screen and stores nothing more.
        dialog("Trade Limit Reached").press(DialogInterface.BUTTON_POSITIVE)
        assertEquals(R.id.makePurchaseFragment, destination())
        assertEquals(10L, storedTradeCount())
    }

    @Test
    fun withoutCardsTheSaveScreenOffersToCreateOne() = with(launchApp()) {
        openSaveTrade("1000", "2000")
        val title = getString(R.string.alert_dialog_no_cards_found_title)
        // The dialog waits a second after the empty card list arrives.
        idleUntil { shadowOf(mainLooper).idleFor(Duration.ofMillis(200)); showing(title) != null }
        dialog(title).press(DialogInterface.BUTTON_POSITIVE)
        assertEquals(R.id.createCardFragment, destination())
    }

    @Test
    fun savedTradesListsTheVersionsTradesNewestFirstAndSwipeDeletesWithUndo() = with(launchApp()) {
        store(kane)
        // The version-21 trade is left out of the list, which shows the other two newest first:
        // trade 2 (-50), then trade 1 (+900).
        store(trade(1000, 2000), trade(1000, 1000), trade(500, 600, version = 21))
        click(R.id.savedTradesCardView)
        val list = findViewById<RecyclerView>(R.id.savedTradesRecyclerView)
        val rows = list.rows(2)
        // Dismissing the tip with the neutral button records that in a preference.
        dialog("TIP").press(DialogInterface.BUTTON_NEUTRAL)
        assertTrue(PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(R.string.preference_dismissed_delete_trade_hint), false))
        assertEquals(listOf("85", "Kane", "ST | Icon", "1,000", "1,000", "-50"), rows[0])
        assertEquals(listOf("1,000", "2,000", "+900"), rows[1].drop(3))
        val profit = list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.tvProfit)
        assertEquals(resources.getColor(android.R.color.holo_green_dark), profit.currentTextColor)

        val swiped = list.findViewHolderForAdapterPosition(0)!!.itemView
        // Swiping deletes trade 2. Clicking its removed row view then leaves the screen unchanged,
        // and the snackbar's undo stores the trade again.
        list.swipe(0)
        idleUntil { storedTradeCount() == 2L }
        list.rows(1)
        swiped.performClick()
        assertEquals(R.id.savedTradesFragment, destination())
        pressSnackbarAction()
        idleUntil { storedTradeCount() == 3L }
        list.rows(2)

        // Row 1 is the oldest trade, so the edit screen receives tradeId 1.
        list.tap(1)
        assertEquals(R.id.editTradeFragment, destination())
        assertEquals(1, argument("tradeId"))
    }

    @Test
    fun editTradeRecomputesOnSaveAndDeletes() = with(launchApp()) {
        store(kane)
        store(trade(1000, 2000))
        // Marks the tip as dismissed so its dialog does not open over the list.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
            .putBoolean(getString(R.string.preference_dismissed_delete_trade_hint), true).apply()
        click(R.id.savedTradesCardView)
        findViewById<RecyclerView>(R.id.savedTradesRecyclerView).run { rows(1); tap(0) }
        idleUntil { field(R.id.etSellPrice).editText!!.text.toString() == "2000" }
        assertEquals("1000", field(R.id.etBuyPrice).editText!!.text.toString())
        assertEquals("Kane", field(R.id.playerCardTypeLayout).editText!!.text.toString())

        // A sell price of 3000 gives a tax of 150, 2850 after tax, and a profit of 1850 on the buy
        // of 1000.
        type(R.id.etSellPrice, "3000")
        click(R.id.btnSave)
        idleUntil { io { tradeDao.getTradeById(1) }.trade == Trade(1, 1000, 3000, 150, 2850, 1850, 1, 22) }

        // Deleting asks for confirmation, then returns to the list with no trades stored.
        click(R.id.btnDelete)
        dialog("Delete trade").press(DialogInterface.BUTTON_POSITIVE)
        assertEquals(R.id.savedTradesFragment, destination())
        idleUntil { storedTradeCount() == 0L }
    }
}

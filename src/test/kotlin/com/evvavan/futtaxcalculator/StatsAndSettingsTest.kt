/*
 * Robolectric tests of the trade statistics screen, the settings screen and the outdated FUT
 * version prompt. Each test launches the app with fresh databases and writes cards and trades
 * straight through the DAO. It then moves around by clicking main-menu cards and checks shown
 * texts, preferences, started intents and dialogs.
 */
package com.evvavan.futtaxcalculator

import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.evvavan.futtaxcalculator.data.db.models.UserCreatedCard
import com.evvavan.futtaxcalculator.ui.MainActivity
import com.evvavan.futtaxcalculator.ui.tradestats.TradeStatsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Trade stats, settings and the outdated FUT version prompt. */
@RunWith(RobolectricTestRunner::class)
class StatsAndSettingsTest {
    /**
     * Order matters, because the tests index the list openStats returns: index 5 is the most
     * profitable player's number and index 7 the most traded player's count.
     */
    private val statIds = listOf(
        R.id.tvTotalTradesText, R.id.tvTotalProfitText, R.id.tvTotalBoughtText, R.id.tvTotalSoldText,
        R.id.tvMostProfitablePlayerText, R.id.tvMostProfitablePlayerTextNumber, R.id.tvMostTradesPlayerText,
        R.id.tvMostTradesPlayerTextNumber, R.id.tvBiggestProfitText, R.id.tvBiggestProfitNumber,
        R.id.tvBiggestLossText, R.id.tvBiggestLossNumber
    )

    /**
     * The texts are read only after all nine statistics of the view model have emitted, since
     * those values come from background queries.
     */
    private fun MainActivity.openStats(): List<String> {
        click(R.id.tradeStatsCardView)
        val stats = currentFragment.property<TradeStatsViewModel>("viewModel")
        idleUntil {
            with(stats) { listOf(totalProfit, totalTrades, totalBought, totalSold, mostProfitable, mostTraded, mostTradedCount, biggestProfit, biggestLoss) }
                .all { it.emitted() }
        }
        return statIds.map { shown(it) }
    }

    @Test
    fun tradeStatsSumUpTheStoredTrades() = with(launchApp()) {
        // Kane is stored first into a fresh database, so he is card 1, the default of trade().
        // Messi is card 2, a version-21 card.
        store(UserCreatedCard(0, "Kane", 85, "ST", 22, 86), UserCreatedCard(0, "Messi", 93, "RW", 21, 1))
        // Profits are 900 and -50, and the asserted total of +920 leaves 70 for the version-21
        // trade, so the totals count trades of every version.
        store(trade(1000, 2000), trade(1000, 1000), trade(500, 600, cardId = 2, version = 21))
        assertEquals(
            listOf("3", "+920", "2,500", "3,600", "Kane", "900", "Kane", "2", "Kane", "900", "Kane", "-50"),
            openStats()
        )
    }

    @Test
    fun tradeStatsOfAnEmptyDatabaseShowZeros() = with(launchApp()) {
        val stats = openStats()
        // Indexes 4 and 6, the player names, are not checked.
        assertEquals(listOf("0", "0", "0", "0"), stats.take(4))
        assertEquals("0", stats[5])
        assertEquals("0", stats[7])
    }

    @Test
    fun settingsChooseTheFutVersionAndOpenTheirPages() = with(launchApp()) {
        // With one card per version, the card editor at the end shows which version was chosen.
        store(UserCreatedCard(0, "Kane", 85, "ST", 22, 86), UserCreatedCard(0, "Pele", 98, "ST", 21, 1))
        click(R.id.settingsCardView)
        val settings = currentFragment as PreferenceFragmentCompat
        // The choice list opens as an AlertDialog, and picking its row 1 stores "21".
        settings.findPreference<androidx.preference.Preference>("fut_version")!!.performClick()
        idle()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView.run { performItemClick(null, 1, 1) }
        idle()
        assertEquals("21", PreferenceManager.getDefaultSharedPreferences(this).getString("fut_version", null))

        // Gives the next activity that the click started, or null if it started none, as happens
        // for licenses.
        fun clickAndStarted(key: String): Intent? {
            settings.findPreference<androidx.preference.Preference>(key)!!.performClick()
            return shadowOf(this).nextStartedActivity
        }
        assertEquals(getString(R.string.privacy_policy_url), clickAndStarted("privacy_policy")!!.dataString)
        assertEquals(getString(R.string.app_play_store_url), clickAndStarted("rate_app")!!.dataString)
        val mail = clickAndStarted("feedback")!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals(listOf(getString(R.string.contact_email_address)), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        assertNull(clickAndStarted("licenses"))
        assertEquals(Settings.ACTION_LOCALE_SETTINGS, clickAndStarted("language")!!.action)

        // Back on the menu, the card editor lists only Pele, the version-21 card, and his name is
        // the second text of the row.
        onBackPressed()
        idle()
        click(R.id.cardEditorCardView)
        assertEquals("Pele", findViewById<RecyclerView>(R.id.futCardsRecyclerView).rows(1).single()[1])
    }

    @Test
    fun outdatedVersionPromptUpdatesOrIsIgnored() = with(launchApp()) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        fun reopenMenuWithVersion(version: String) {
            // commit writes at once, so the version is set before the menu reappears after the
            // simple calculator.
            prefs.edit().putString("fut_version", version).commit()
            click(R.id.simpleCalcCardView)
            onBackPressed()
            idle()
        }

        reopenMenuWithVersion("21")
        dialog("FUT Version Outdated").press(DialogInterface.BUTTON_POSITIVE)
        assertEquals("22", prefs.getString("fut_version", null))
        assertTrue(window.decorView.texts().contains("Updated to FUT version 22"))

        // Declining sets the dismissed flag, and after that a stored version of 21 brings no
        // prompt.
        reopenMenuWithVersion("21")
        dialog("FUT Version Outdated").press(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(prefs.getBoolean(getString(R.string.preference_dismissed_version_prompt), false))
        reopenMenuWithVersion("21")
        assertNull(showing("FUT Version Outdated"))
    }
}

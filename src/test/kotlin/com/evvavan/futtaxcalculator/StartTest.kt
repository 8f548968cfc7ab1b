package com.evvavan.futtaxcalculator

import androidx.preference.PreferenceManager
import com.evvavan.futtaxcalculator.utils.cards
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The launcher activity starts through the Application to the main menu. Also the README's start command. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun startsToMainMenu() {
        val activity = launchApp()
        val screen = activity.window.decorView.texts()
        println("Screen: $screen")

        assertEquals(R.id.mainFragment, activity.navController.currentDestination!!.id)
        assertTrue(screen.containsAll(listOf("Simple Calculator", "Advanced Calculator", "Saved Trades", "Trading Guides")))
        assertEquals("22", PreferenceManager.getDefaultSharedPreferences(activity).getString("fut_version", null))
        // The card types are seeded when the database opens.
        assertEquals(cards.size, activity.seededCardTypes())
    }
}

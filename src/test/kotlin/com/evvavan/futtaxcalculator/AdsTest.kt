/*
 * Robolectric tests of MainActivity's ads: the consent dialog, the banner held in
 * ad_view_container, the interstitial, and ads disappearing once a no-ads status is stored. Each
 * test starts the app through a shared launch helper, optionally seeding purchase statuses, then
 * waits with idleUntil for the asynchronous result before asserting. The third test routes the
 * architecture components' disk work through a single thread so Room answers in the order asked,
 * and restores the default delegate in finally so later tests are unaffected.
 */
package com.evvavan.futtaxcalculator

import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import com.evvavan.futtaxcalculator.data.db.models.NoAdsStatus
import com.evvavan.futtaxcalculator.data.db.models.ProSupporterStatus
import com.evvavan.futtaxcalculator.ui.MainActivity
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The consent dialog, the banner, the interstitial, and no ads once they are bought off. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * Waits until a dialog with the consent title is showing, then returns it so the caller can
     * press a button.
     */
    private fun MainActivity.consentDialog() = getString(R.string.dialog_title_respecting_your_privacy).let { title ->
        idleUntil { showing(title) != null }
        dialog(title)
    }

    private fun MainActivity.banner(): AdView? = findViewById<ViewGroup>(R.id.ad_view_container).let {
        // The banner is the container's first child; an empty container means no banner, and any
        // other view there would fail the cast.
        if (it.childCount == 0) null else it.getChildAt(0) as AdView
    }

    @Test
    fun consentIsAskedUntilAnsweredAndDecidesTheAdRequests() = with(launchApp()) {
        val prefs = getPreferences(Context.MODE_PRIVATE)
        // The neutral answer leads to the purchase screen without recording consent, and the
        // banner is requested with npa set to "1", meaning non-personalised.
        consentDialog().press(DialogInterface.BUTTON_NEUTRAL)
        assertEquals(R.id.makePurchaseFragment, destination())
        assertFalse(prefs.contains("has_seen_consent_dialog"))
        idleUntil { banner()?.isLoaded == true }
        assertEquals("1", banner()!!.lastRequest.getNetworkExtrasBundle(AdMobAdapter::class.java)!!.getString("npa"))

        // Because nothing was recorded, a second launch asks again; the positive answer stores
        // both preferences as true.
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        again.consentDialog().press(DialogInterface.BUTTON_POSITIVE)
        assertTrue(prefs.getBoolean("has_seen_consent_dialog", false))
        assertTrue(prefs.getBoolean("allow_personalised_ads", false))

        // With consent stored, the third launch shows no dialog and sends the request without an
        // AdMob extras bundle.
        val third = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { third.banner()?.isLoaded == true }
        assertNull(showing(getString(R.string.dialog_title_respecting_your_privacy)))
        assertNull(third.banner()!!.lastRequest.getNetworkExtrasBundle(AdMobAdapter::class.java))
    }

    @Test
    fun bannerLoadsOnFirstLayoutAndMenuNavigationShowsTheInterstitialOnce() = with(launchApp(NoAdsStatus(false), ProSupporterStatus(false))) {
        // Both stored as not bought: ads start once.
        consentDialog().press(DialogInterface.BUTTON_NEGATIVE)
        idleUntil { banner()?.isLoaded == true }
        assertEquals(getString(R.string.banner_advertising_id), banner()!!.adUnitId)
        assertTrue(banner()!!.adSize.width > 0)
        idle()
        // After everything settles there is still one child, so a layout pass after the first does
        // not add a second banner.
        assertEquals(1, findViewById<ViewGroup>(R.id.ad_view_container).childCount)

        // Reads the activity's private field so the test can count how often the interstitial was
        // shown.
        val interstitial = property<InterstitialAd>("mInterstitialAd")
        // The first menu navigation shows it once; returning with back does not show it again.
        click(R.id.simpleCalcCardView)
        assertEquals(1, interstitial.showCount)
        onBackPressed()
        idle()
        assertEquals(1, interstitial.showCount)
        // Once shown, the interstitial is dropped and not shown again.
        click(R.id.simpleCalcCardView)
        assertEquals(1, interstitial.showCount)

        // Bought while running: the banner goes.
        runBlocking { billingRepository.insert(NoAdsStatus(true)) }
        idleUntil { banner() == null }
    }

    @Test
    fun noAdsRemovesTheBanner() {
        // Bought before start. With one reader, Room answers in the order asked: the menu asks for
        // the supporter status before MainActivity asks for the no-ads one, as most phones see it.
        val oneReader = Executors.newSingleThreadExecutor()
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) = oneReader.execute(runnable)
            // Room's main-thread callbacks still go through the main looper, which Robolectric
            // runs during idle.
            override fun postToMainThread(runnable: Runnable) { Handler(Looper.getMainLooper()).post(runnable) }
            override fun isMainThread() = Looper.getMainLooper().isCurrentThread
        })
        try {
            with(launchApp(NoAdsStatus(true))) {
                idle()
                assertNull(showing(getString(R.string.dialog_title_respecting_your_privacy)))
                assertNull(banner())
                assertNull(property<InterstitialAd?>("mInterstitialAd"))
            }
        } finally {
            // Null puts back the default executors; the single thread is shut down so it does not
            // outlive the test.
            ArchTaskExecutor.getInstance().setDelegate(null)
            oneReader.shutdown()
        }
    }
}

/*
 * Shows the app's main screen and decides whether to show ads, based on two purchase statuses from
 * BillingViewModel. onCreate builds the view model, observes both statuses and then queries
 * purchases. Once both statuses have been read and neither is entitled, the consent step runs: it
 * shows a one-time dialog and then starts ads with the stored personalisation choice. Starting ads
 * loads an adaptive banner into ad_view_container after its first layout, loads one interstitial,
 * and shows that interstitial when the view model emits an unhandled showInterstitialAd event. If
 * either status is entitled, the banner view is removed.
 */
package com.evvavan.futtaxcalculator.ui

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import com.evvavan.futtaxcalculator.R
import kotlinx.android.synthetic.main.main_activity.*
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

class MainActivity : AppCompatActivity(), KodeinAware {

    override val kodein: Kodein by closestKodein()

    private val billingViewModelFactory by instance<BillingViewModelFactory>()

    /**
     * Assigned in subscribeUI, which has to run before anything else reads it.
     */
    private lateinit var billingViewModel: BillingViewModel

    private var adView: AdView? = null
    private var TAG = "AdsTesting"
    /**
     * Holds the loaded interstitial until it is shown. It is null before loading finishes, after a
     * failed load and after the ad has been shown, so each loaded ad is shown at most once.
     */
    private var mInterstitialAd: InterstitialAd? = null

    private lateinit var mFirebaseAnalytics: FirebaseAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity)
        setStatusBarColorPreMarshmallow()
        // subscribeUI must come before queryPurchases because it initialises billingViewModel; the
        // other order would throw UninitializedPropertyAccessException.
        subscribeUI()
        billingViewModel.queryPurchases()

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)

    }

    private fun subscribeUI() {
        billingViewModel =
            ViewModelProvider(this, billingViewModelFactory)[BillingViewModel::class.java]

        // Each observer sets its read flag before acting, so the gate in
        // requestConsentInfoUpdateOnceBothRead sees the new state. A null status is treated like
        // one that is not entitled.
        billingViewModel.userPurchasedNoAdsLiveData.observe(this,
            { userPurchasedNoAdsStatus ->
                noAdsStatusRead = true
                when {
                    userPurchasedNoAdsStatus == null -> {
                        Log.d("Main", "null")
                        requestConsentInfoUpdateOnceBothRead()
                    }
                    userPurchasedNoAdsStatus.entitled -> {
                        Log.d("Main", "entitled")
                        if (adView != null) {
                            // Only detaches the banner; the adView field stays set, so the
                            // lifecycle callbacks still pause, resume and destroy it.
                            ad_view_container.removeView(this.adView)
                        }
                    }
                    else -> {
                        requestConsentInfoUpdateOnceBothRead()
                        Log.d("Main", "not entitled")
                    }
                }
            })

        billingViewModel.userPurchasedProSupporterStatus.observe(this,
            { userPurchasedSupporterStatus ->
                supporterStatusRead = true
                when {
                    userPurchasedSupporterStatus == null -> {
                        Log.d("Main", "null")
                        requestConsentInfoUpdateOnceBothRead()
                    }
                    userPurchasedSupporterStatus.entitled -> {
                        Log.d("Main", "entitled")
                        if (adView != null) {
                            ad_view_container.removeView(this.adView)
                        }
                    }
                    else -> {
                        requestConsentInfoUpdateOnceBothRead()
                        Log.d("Main", "not entitled")
                    }
                }
            })
    }

    // The two statuses are read in either order, so ads start only once both have been read and
    // neither is entitled.
    private var noAdsStatusRead = false
    private var supporterStatusRead = false

    private fun requestConsentInfoUpdateOnceBothRead() {
        // Example: the no-ads status arrives not entitled while the supporter status is unread, so
        // nothing happens. The supporter status then arrives as null, so both are read and neither
        // value has entitled == true, and consent is requested. Each later non-entitled emission
        // passes this gate again.
        if (noAdsStatusRead && supporterStatusRead &&
            billingViewModel.userPurchasedNoAdsLiveData.value?.entitled != true &&
            billingViewModel.userPurchasedProSupporterStatus.value?.entitled != true
        ) {
            requestConsentInfoUpdate()
        }
    }

    private fun setStatusBarColorPreMarshmallow() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            window.statusBarColor = resources.getColor(R.color.black_800)
        }
    }

    private fun initAds(showPersonalisedAds: Boolean) {

        Log.d("initAds", "Initialising personalised ads: $showPersonalisedAds")

        // The completion callback is empty, so the ad requests below are built without waiting for
        // initialisation to finish.
        MobileAds.initialize(this) {}

        val adRequest: AdRequest

        if (showPersonalisedAds) {
            // showPersonalisedAds is true if the user agreed in the consent dialog
            adRequest = AdRequest.Builder().build()
        } else {
            val extras: Bundle = Bundle()
            // The "npa" = "1" network extra asks AdMob to serve non-personalised ads.
            extras.putString("npa", "1")
            adRequest = AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                .build()
        }

        // The banner and the interstitial share the same request, so they use the same
        // personalisation setting.
        loadBanner(adRequest)
        loadInterstitialAd(adRequest)

        // The interstitial observer is registered only once ads are started, so show requests are
        // acted on only after that point.
        observeShouldShowInterstitial()

    }


    private fun observeShouldShowInterstitial() {
        billingViewModel.showInterstitialAd.observe(this, { event ->
            event?.getContentIfNotHandled()?.let {
                if (mInterstitialAd != null) {
                    Log.d(TAG, "The interstitial was shown")
                    mInterstitialAd?.show(this@MainActivity)
                } else {
                    Log.d(TAG, "The interstitial ad wasn't ready yet.")
                }
            }
        })
    }

    private fun requestConsentInfoUpdate() {

        val sharedPrefs = getPreferences(Context.MODE_PRIVATE)

        // The flag is set only by Agree or Disagree; tapping Upgrade leaves it unset, so the
        // dialog appears again next time.
        if (!sharedPrefs.getBoolean("has_seen_consent_dialog", false)) {
            MaterialAlertDialogBuilder(this)
                .setTitle(getString(R.string.dialog_title_respecting_your_privacy))
                .setMessage("We use personalised ads to keep this app free.\n\nIf you don't like ads, you can upgrade to remove them for a small fee.")
                .setNegativeButton(
                    "Disagree"
                ) { _, _ ->
                    sharedPrefs.edit().putBoolean("has_seen_consent_dialog", true).apply()
                    setPersonalisedAdsAllowed(false)
                }
                .setNeutralButton("Upgrade") { _, _ ->
                    if (findNavController(R.id.nav_host_fragment).currentDestination?.id == R.id.mainFragment) {
                        findNavController(R.id.nav_host_fragment)
                            .navigate(R.id.action_mainFragment_to_makePurchaseFragment)
                    }
                }
                .setPositiveButton("Agree") { _, _ ->
                    sharedPrefs.edit().putBoolean("has_seen_consent_dialog", true).apply()
                    setPersonalisedAdsAllowed(true)
                }
                .show()
        }
        // Runs right away, without waiting for the dialog to be answered. On the first run the
        // preference is absent and defaults to false, so non-personalised ads load, and the user's
        // choice applies the next time ads start.
        initAds(sharedPrefs.getBoolean("allow_personalised_ads", false))
    }

    private fun setPersonalisedAdsAllowed(allowed: Boolean) {
        // getPreferences returns this activity's own preferences file, the same one
        // requestConsentInfoUpdate reads.
        val sharedPrefs = getPreferences(MODE_PRIVATE)
        with(sharedPrefs.edit()) {
            putBoolean("allow_personalised_ads", allowed)
            apply()
        }
    }

    override fun onPause() {
        // Forwards the activity lifecycle to the banner. onResume resumes it after super.onResume;
        // onPause pauses it and onDestroy destroys it before their super calls.
        adView?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        adView?.resume()
    }

    override fun onDestroy() {
        adView?.destroy()
        super.onDestroy()

    }

    private fun loadInterstitialAd(adRequest: AdRequest) {

        InterstitialAd.load(
            this,
            getString(R.string.interstitial_advertising_id),
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d(TAG, adError.message)
                    // A failed load leaves no ad, and nothing here tries again, so later show
                    // requests only log that the ad was not ready.
                    mInterstitialAd = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    Log.d(TAG, "Ad was loaded")
                    mInterstitialAd = interstitialAd

                    interstitialAd.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            Log.d(TAG, "Ad was dismissed.")
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            Log.d(TAG, "Ad failed to show.")
                        }

                        override fun onAdShowedFullScreenContent() {
                            Log.d("Main activity", "Ad showed fullscreen content.")
                            // Cleared once shown so the same ad is not shown twice; no replacement
                            // is loaded.
                            mInterstitialAd = null
                        }
                    }
                }
            })
    }

    /**
     * Global layout callbacks fire on every layout pass; this flag limits the banner load to the
     * first pass.
     */
    private var initialLayoutComplete = false

    private fun loadBanner(adRequest: AdRequest) {

        adView = AdView(this)
        ad_view_container.addView(adView)

       // The listener stays registered, and the flag above turns later calls into no-ops.
       ad_view_container.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {

            override fun onGlobalLayout() {
                if (!initialLayoutComplete) {
                    initialLayoutComplete = true
                    adView?.adUnitId = getString(R.string.banner_advertising_id)
                    // adSize is read only after layout, so the container's real width is usually
                    // known by then.
                    adView?.setAdSize(adSize)
                    adView?.loadAd(adRequest)
                }
            }
        })
    }

    private val adSize: AdSize
        get() {
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)

            val density = outMetrics.density

            // Fall back to the screen width until the container has been laid out
            var adWidthPixels = ad_view_container.width.toFloat()
            // A width of zero means the container is not laid out yet, so the full display width
            // is used instead.
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }

            // Converts pixels to dp. Example: a 1080 px container at density 2.625 gives 411 dp
            // (truncated).
            val adWidth = (adWidthPixels / density).toInt()

            // The SDK picks the banner height for this width in the current orientation.
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
        }

}

/*
 * Builds the main menu screen, where each card navigates to another screen and the trading guides
 * card is rebound as billing entitlements change. The BillingViewModel must be fetched in
 * onCreateView before onViewCreated sets up listeners, since both the observers and navigate read
 * it. Each time the view is created, the stored FUT version preference is compared with a bundled
 * string resource, and an outdated, undismissed version gets a dialog. All navigation goes through
 * navigate, which acts only while the main menu is the current destination and then asks the
 * ViewModel for an interstitial ad.
 */
package com.evvavan.futtaxcalculator.ui.mainmenu

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.preference.PreferenceManager

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.evvavan.futtaxcalculator.R
import com.evvavan.futtaxcalculator.ui.BillingViewModel
import com.evvavan.futtaxcalculator.ui.BillingViewModelFactory

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

class MainMenuFragment : Fragment(), KodeinAware {

    override val kodein: Kodein by closestKodein()

    /**
     * Resolved lazily from the Kodein container the first time onCreateView reads it.
     */
    private val billingViewModelFactory: BillingViewModelFactory by instance<BillingViewModelFactory>()
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var billingViewModel: BillingViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Using the activity as the ViewModelStoreOwner returns one shared BillingViewModel
        // instance to every fragment that asks through the same activity.
        billingViewModel = ViewModelProvider(requireActivity(), billingViewModelFactory).get(BillingViewModel::class.java)
        return inflater.inflate(R.layout.fragment_main_menu, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // every time we get to main menu, we check whether user's selected FUT version is outdated
        checkFUTVersionSelection()
        setupClickListeners()
    }

    /**
     * Static cards are bound once, but the trading guides card is rebound by two observers, so its
     * listener reflects whichever LiveData emitted last; a non-null but not entitled value leaves
     * the previous listener in place.
     */
    private fun setupClickListeners() {
        view?.findViewById<CardView>(R.id.simpleCalcCardView)?.setOnClickListener {
            navigate(R.id.action_mainFragment_to_simpleCalcFragment)
        }
        view?.findViewById<CardView>(R.id.advancedCalcCardView)?.setOnClickListener {
            navigate(R.id.action_mainFragment_to_advancedCalcFragment)
        }
        view?.findViewById<CardView>(R.id.cardEditorCardView)?.setOnClickListener {
            navigate(R.id.action_mainFragment_to_futCardsFragment)
        }
        view?.findViewById<CardView>(R.id.savedTradesCardView)?.setOnClickListener {
            navigate(R.id.action_mainFragment_to_savedTradesFragment)
        }
        view?.findViewById<CardView>(R.id.tradeStatsCardView)?.setOnClickListener {
            navigate(R.id.action_mainFragment_to_tradeStatsFragment)
        }
        view?.findViewById<CardView>(R.id.settingsCardView)?.setOnClickListener {
            navigate(R.id.action_mainFragment_to_settingsFragment)
        }
        view?.findViewById<CardView>(R.id.buyProCardView)?.setOnClickListener {
            navigate(R.id.action_mainFragment_to_makePurchaseFragment)
        }
        // The upgrades card and the buy Pro card lead to the same purchase screen.
        view?.findViewById<CardView>(R.id.upgradesCardView)?.setOnClickListener {
            navigate(R.id.action_mainFragment_to_makePurchaseFragment)
        }
        view?.findViewById<CardView>(R.id.reverseCalcCardView)?.setOnClickListener {
            navigate(R.id.action_mainFragment_to_reverseCalcFragment)
        }
        // trading guides open for entitled Pro Max users, otherwise lead to the purchase screen
        billingViewModel.userPurchasedProMaxLiveData.observe(viewLifecycleOwner) { purchasedProUpgrade ->
            if (purchasedProUpgrade != null) {
                if(purchasedProUpgrade.entitled)
                    view?.findViewById<CardView>(R.id.tradingGuidesCardView)?.setOnClickListener {
                        navigate(R.id.action_mainFragment_to_tradingGuidesFragment)
                    }
            } else if (billingViewModel.userPurchasedProSupporterStatus.value?.entitled != true) {
                view?.findViewById<CardView>(R.id.tradingGuidesCardView)?.setOnClickListener {
                    navigate(R.id.action_mainFragment_to_makePurchaseFragment)
                }
            }
        }
        // trading guides open for entitled Pro Supporter users, otherwise lead to the purchase screen
        billingViewModel.userPurchasedProSupporterStatus.observe(viewLifecycleOwner) { purchasedProUpgrade ->
            if (purchasedProUpgrade != null) {
                if(purchasedProUpgrade.entitled)
                    view?.findViewById<CardView>(R.id.tradingGuidesCardView)?.setOnClickListener {
                        navigate(R.id.action_mainFragment_to_tradingGuidesFragment)
                    }
            } else if (billingViewModel.userPurchasedProMaxLiveData.value?.entitled != true) {
                view?.findViewById<CardView>(R.id.tradingGuidesCardView)?.setOnClickListener {
                    navigate(R.id.action_mainFragment_to_makePurchaseFragment)
                }
            }
        }
    }

    /**
     * Navigates from the main menu only and then requests a new interstitial ad
     * @param actionId R.id.action_mainFragment_to_makePurchaseFragment, etc
     */
    fun navigate(actionId: Int) {
        with(findNavController()) {
            // A second quick tap arrives after the first navigation has changed the destination,
            // and firing a main menu action from another destination would throw
            // IllegalArgumentException, so such taps are ignored.
            if (currentDestination?.id == R.id.mainFragment) {
                navigate(actionId)
                // Requested only after a navigation actually happened, so ignored taps never
                // trigger an ad.
                billingViewModel.requestInterstitialAd()
            }
        }
    }

    /**
     * Retrieve selected version from preferences and checks if it's outdated
     * If it's outdated = older than latest FUT version and user hasn't hit 'Ignore'
     * previously show dialog
     */
    private fun checkFUTVersionSelection() {
        val latestFUTVersion: String = resources.getString(R.string.latest_fut_version)
        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(requireContext())
        // Defaulting to the latest version means a user who never picked one counts as up to date
        // and sees no dialog.
        val userSelectedVersion = sharedPrefs.getString(getString(R.string.preference_key_fut_version), latestFUTVersion)
        val dismissedPrompt = sharedPrefs.getBoolean(getString(R.string.preference_dismissed_version_prompt), false)

        showDialogIfVersionOutdated(userSelectedVersion, latestFUTVersion, dismissedPrompt, sharedPrefs)
    }

    /**
     *  Shows popup dialog if user version of FUT is outdated
     *  If outdated and user hasn't dismissed prompt => show dialog
     */
    private fun showDialogIfVersionOutdated(userSelectedVersion: String?, latestFUTVersion: String, dismissedPrompt: Boolean, sharedPrefs: SharedPreferences) {
        // Both strings must parse as plain integers or toInt throws NumberFormatException; for
        // example, a stored "20" against a latest of "21" shows the dialog unless it was
        // dismissed.
        if (userSelectedVersion != null
            && userSelectedVersion.toInt() < latestFUTVersion.toInt()
            && !dismissedPrompt) {
            // If the fragment is no longer attached, context is null and no dialog is shown.
            context?.let { context ->
                MaterialAlertDialogBuilder(context)
                    .setTitle("FUT Version Outdated")
                    .setMessage("A newer version is available.")
                    .setNegativeButton("Ignore") { _, _ ->
                        sharedPrefs.edit()
                            .putBoolean(getString(R.string.preference_dismissed_version_prompt), true).apply()
                    }
                    .setPositiveButton("Update") { _, _ ->
                        sharedPrefs.edit()
                            .putString(getString(R.string.preference_key_fut_version), latestFUTVersion).apply()
                        // Writing the latest version first makes the next check compare equal
                        // values, so the dialog stops appearing; the Snackbar appears only if the
                        // scroll view with id main is found.
                        view?.findViewById<ScrollView>(R.id.main)?.let { mainScrollView ->
                            Snackbar.make(mainScrollView, "Updated to FUT version $latestFUTVersion", Snackbar.LENGTH_SHORT).show()
                        }
                    }
                    .show()
            }
        }
    }
}

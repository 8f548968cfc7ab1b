/*
 * Builds the settings screen from the root_preferences XML and attaches click handlers to five
 * preferences found by key. Most handlers open an external screen through an Intent. Each lookup
 * is null-checked, so a key missing from the XML leaves that preference with no handler instead of
 * crashing.
 */
package com.evvavan.futtaxcalculator.ui.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.evvavan.futtaxcalculator.R
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein

class SettingsFragment: PreferenceFragmentCompat(), KodeinAware {
    /**
     * The Kodein container comes from the closest enclosing one; nothing in this fragment reads
     * from it.
     */
    override val kodein: Kodein by closestKodein()

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Must run before the findPreference calls below, because they search the hierarchy
        // inflated here.
        setPreferencesFromResource(R.xml.root_preferences, rootKey)

        val privacyPolicyPreference: Preference? = findPreference("privacy_policy")
        if (privacyPolicyPreference != null) {
            // Returning true from the listener marks the click as handled by this code.
            privacyPolicyPreference.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(getString(R.string.privacy_policy_url))
                startActivity(intent)

                true
            }
        }

        val rateAppPreference: Preference? = findPreference("rate_app")
        if (rateAppPreference != null) {
            rateAppPreference.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(getString(R.string.app_play_store_url))
                startActivity(intent)

                true
            }
        }

        val sendFeedbackPreference: Preference? = findPreference("feedback")
        if (sendFeedbackPreference != null) {
            sendFeedbackPreference.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                val intent = Intent(Intent.ACTION_SEND)
                intent.data = Uri.parse("mailto:")
                intent.type = "text/plain"
                // EXTRA_EMAIL expects an array of recipient addresses, so the single address is
                // wrapped in arrayOf.
                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.contact_email_address)))
                intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback")

                // startActivity throws when no installed app accepts the intent. Only this launch
                // is guarded, and the listener returns true whether or not it succeeds.
                try {
                    startActivity(intent)
                } catch (e: Exception) {
                    // Ignored when no app can handle the intent.
                }

                true
            }
        }

        val viewLicensesPreference: Preference? = findPreference("licenses")
        if (viewLicensesPreference != null) {
            viewLicensesPreference.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                // No action; the click is only consumed.
                true
            }
        }

        val changeLanguagePreference: Preference? = findPreference("language")
        if (changeLanguagePreference != null) {
            changeLanguagePreference.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                // Opens the system language settings rather than changing any locale inside the
                // app.
                val intent: Intent = Intent(Settings.ACTION_LOCALE_SETTINGS)
                startActivity(intent)

                true
            }
        }
    }

}

/*
 * Builds the subscription preference list from XML and handles taps on three entries: restore
 * opens SettingsRestoreSubscriptionsActivity, cancel sends a button-click analytics hit and starts
 * CancellationActivity, and manage shows a warning dialog that can open the Play Store
 * subscriptions page. Cancel and manage are removed for users who are logged out or anonymous. The
 * fragment is the click listener for all three entries and tells them apart by preference key.
 */
package fr.dratetro.useCases.settings.subscriptions

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import analytics4.AnalyticsController
import androidx.preference.Preference
import co.belrovel.android.analytics.data.constant.ButtonTypes
import co.belrovel.android.common.extensions.bindPref
import co.belrovel.android.domain.handlers.UserHandler
import co.belrovel.android.features.settings.cancellation.CancellationActivity
import dagger.hilt.android.AndroidEntryPoint
import app.dialog.DialogUtils
import analytics.event.AnalyticsEvent
import analytics.event.AnalyticsProperty
import analytics.event.TrackingHit
import fr.dratetro.R
import fr.dratetro.application.FlaggedIntent
import javax.inject.Inject

@AndroidEntryPoint
class SettingsSubscriptionsFragment : HiltSettingsSubscriptionsFragment(), Preference.OnPreferenceClickListener {
    companion object

    @Inject
    lateinit var analyticsTracker: AnalyticsController

    @Inject
    lateinit var userHandler: UserHandler

    /**
     * A Kotlin Lazy keeps its first result, including null, so these must not be read before
     * setPreferencesFromResource has inflated the XML.
     */
    private val restoreSubscriptionPref: Lazy<Preference?> = bindPref("pref_key_restore_subscription")
    private val cancelSubscriptionPref: Lazy<Preference?> = bindPref("pref_key_cancel_subscription")
    private val manageSubscriptionPref: Lazy<Preference?> = bindPref("pref_key_manage_subscription")

    private val restoreSubscriptionPreference: Preference? get() = restoreSubscriptionPref.value
    private val cancelSubscriptionPreference: Preference? get() = cancelSubscriptionPref.value
    private val manageSubscriptionPreference: Preference? get() = manageSubscriptionPref.value

    /**
     * All three entries share this fragment as their listener, and onPreferenceClick separates
     * them by key.
     */
    private fun bindPreferenceListeners() {
        restoreSubscriptionPreference?.onPreferenceClickListener = this
        cancelSubscriptionPreference?.onPreferenceClickListener = this
        manageSubscriptionPreference?.onPreferenceClickListener = this
    }

    /**
     * Called only from the dialog callback in the manage branch of onPreferenceClick.
     */
    private fun openPlayStoreSubscriptions() {
        startActivity(
            FlaggedIntent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/account/subscriptions")
            )
        )
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences_manage_subscriptions, rootKey)

        // These titles come from string resources and replace whatever titles the XML sets.
        restoreSubscriptionPreference?.title = getString(R.string.settings_restoration_subscriptions_title)
        cancelSubscriptionPreference?.title = getString(R.string.settings_cancelSubscription)
        manageSubscriptionPreference?.title = getString(R.string.settings_manage_subscriptions)

        // For example, a logged-in anonymous user still loses both entries, because either
        // condition is enough.
        if (!userHandler.isLoggedIn() || userHandler.isAnonymous()) {
            cancelSubscriptionPreference?.let { preferenceScreen.removePreference(it) }
            manageSubscriptionPreference?.let { preferenceScreen.removePreference(it) }
        }

        bindPreferenceListeners()
    }

    /**
     * Returns true only for the three known keys; any other preference yields false, so it gets
     * default handling.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        return when {

            preference.key == restoreSubscriptionPreference?.key -> {
                startActivity(
                    Intent(
                        requireActivity(),
                        SettingsRestoreSubscriptionsActivity::class.java
                    )
                )
                true
            }

            // The hit carries button type CANCELLATION and internal location "Settings" and is
            // sent before CancellationActivity starts.
            preference.key == cancelSubscriptionPreference?.key -> {
                analyticsTracker.sendHit(
                    TrackingHit.EventHit.DefaultEventHit(
                        AnalyticsEvent.ButtonClicked,
                        listOf(
                            AnalyticsProperty.ButtonType(ButtonTypes.CANCELLATION),
                            AnalyticsProperty.InternalLocation("Settings")
                        )
                    )
                )
                CancellationActivity.start(requireActivity())
                true
            }

            preference.key == manageSubscriptionPreference?.key -> {
                // The warning text and both button labels come from string resources; the trailing
                // lambda calls openPlayStoreSubscriptions.
                DialogUtils.showDialog(
                    requireContext(),
                    null,
                    getString(R.string.settings_cancelSubscription_warning_white_label_text),
                    getString(R.string.common_button_cancel),
                    getString(R.string.settings_manage_subscriptions_title),
                    null,
                    { openPlayStoreSubscriptions() }
                )
                true
            }

            else -> false
        }
    }
}

/*
 * Builds the account preference screen from XML, titles its three entries and shows personal data
 * only to a logged-in user. Taps reach onPreferenceClick, which dispatches on the preference key:
 * personal data opens its activity, account management shows a warning that can lead to the
 * store's subscription page, and deletion shows a warning only. A deep link in the hosting
 * activity's intent can open personal data right after creation.
 */
package fr.dratetro.useCases.settings.myAccount

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.preference.Preference
import co.belrovel.android.common.extensions.bindPref
import co.belrovel.android.features.profile.personalData.PersonalDataActivity
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import dagger.hilt.android.AndroidEntryPoint
import dialogs.Dialogs
import fr.dratetro.R
import fr.dratetro.application.FlaggedIntent
import fr.dratetro.model.LKDeepLink
import javax.inject.Inject
import logging.Logger

@AndroidEntryPoint
class SettingsAccountFragment : SettingsAccountBaseFragment(), Preference.OnPreferenceClickListener {

    @Inject
    lateinit var userHandler: UserHandlerImpl

    /**
     * Typed nullable, so each use goes through a safe call and a preference absent from the screen
     * is simply skipped.
     */
    private val personalDataPreference: Preference? by bindPref<Preference>("pref_key_manage_my_personal_data")
    private val manageAccountPreference: Preference? by bindPref<Preference>("pref_key_manage_my_account")

    private val deleteAccountPreference: Preference? by bindPref<Preference>("pref_key_delete_account")

    private fun registerPreferenceListeners() {
        personalDataPreference?.setOnPreferenceClickListener(this)
        manageAccountPreference?.setOnPreferenceClickListener(this)
        deleteAccountPreference?.setOnPreferenceClickListener(this)
    }

    private fun handleDeepLink(deepLink: LKDeepLink) {
        when (deepLink.deepLinkType) {
            LKDeepLink.LKDeepLinkType.AccountPersonalData -> openPersonalData()
            else -> {}
        }
    }

    private fun openSubscriptions() {
        val url = "https://play.google.com/store/account/subscriptions"
        val appIntent = FlaggedIntent(Intent.ACTION_VIEW, Uri.parse(url))

        startActivity(appIntent)
    }

    private fun openPersonalData() {
        val intent = Intent(requireContext(), PersonalDataActivity::class.java)
        startActivity(intent)
    }

    // region Preference.OnPreferenceClickListener

    override fun onPreferenceClick(preference: Preference): Boolean {
        // True marks the click as handled; a key matching none of the three bound preferences
        // returns false.
        return when (preference.key) {
            personalDataPreference?.key -> {
                openPersonalData()
                true
            }
            manageAccountPreference?.key -> {
                // Here the cancel label sits on the positive button and the manage-account label
                // on the negative one; the lambda passed last calls openSubscriptions.
                Dialogs.show(
                    requireContext(),
                    title = null,
                    message = getString(R.string.settings_manageAccount_warning_white_label_text),
                    positiveText = getString(R.string.common_button_cancel),
                    negativeText = getString(R.string.settings_manage_account),
                    null,
                    { openSubscriptions() }
                )
                true
            }
            deleteAccountPreference?.key -> {
                // With no negative text and no callbacks, the dialog only shows the warning and a
                // cancel button; nothing here deletes the account.
                Dialogs.show(
                    requireContext(),
                    title = null,
                    message = getString(R.string.settings_deleteAccount_warning_white_label_text),
                    positiveText = getString(R.string.common_button_cancel),
                    negativeText = null,
                    null,
                    null
                )
                true
            }
            else -> false
        }
    }

    // endregion

    // region SettingsAccountBaseFragment

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences_my_account, rootKey)

        personalDataPreference?.title = getString(R.string.settings_manage_personal_data)
        // Read once while the screen is built, so a later login or logout does not change
        // visibility until the preferences are created again.
        personalDataPreference?.isVisible = userHandler.isLoggedIn()

        manageAccountPreference?.title = getString(R.string.settings_manage_account)

        deleteAccountPreference?.title = getString(R.string.settings_deleteAccount)

        registerPreferenceListeners()

        // DeepLink
        val deepLink = activity?.intent?.getSerializableExtra("argDeeplink") as? LKDeepLink
        // This runs on each creation of the preferences, and the extra is not removed here, so
        // recreating the fragment under the same intent opens personal data again.
        deepLink?.let {
            Logger.log("deepLink: %s", deepLink.toString())
            handleDeepLink(deepLink)
        }
    }

    // endregion

    companion object
}

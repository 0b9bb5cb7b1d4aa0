/*
 * Builds the developer tools preference screen from an XML resource and routes each preference
 * click to another screen or action. Preferences are bound by key and get this fragment as their
 * click listener once the screen is created. onPreferenceClick dispatches on the clicked key: most
 * keys open an activity directly or through the injected DeveloperToolsNavigator. The token entry
 * instead edits the stored credentials in place after a confirmation dialog. The host entry's
 * summary is refreshed from BaseUrlResolver each time the fragment starts.
 */
package co.belrovel.android.developertools.ui.root

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.preference.Preference
import co.belrovel.android.common.extensions.bindPref
import co.belrovel.android.common.extensions.randomString
import fr.dratetro.R
import co.belrovel.android.developertools.ui.apicurls.ApiHostSettingsActivity
import co.belrovel.android.developertools.ui.appinfo.AppInfoActivity
import co.belrovel.android.developertools.ui.featurebranch.FeatureBranchActivity
import co.belrovel.android.developertools.ui.featuretoggle.FeatureToggleActivity
import co.belrovel.android.developertools.ui.lokaliseLiveTest.LokaliseLiveTestActivity
import co.belrovel.android.preferences.CredentialsPreferences
import dagger.hilt.android.AndroidEntryPoint
import app.dialog.DialogUtils
import fr.dratetro.useCases.developerTools.DeveloperToolsNavigator
import config.BaseUrlResolver
import java.time.Duration
import java.time.Instant
import javax.inject.Inject

@AndroidEntryPoint
class DeveloperSettingsFragment : Hilt_DeveloperSettingsFragment(), Preference.OnPreferenceClickListener {
    @Inject lateinit var developerToolsNavigator: DeveloperToolsNavigator
    @Inject lateinit var currentCredentialsPreferences: CredentialsPreferences
    @Inject lateinit var baseUrlResolver: BaseUrlResolver

    private val hostPreference: Preference? by bindPref("pref_key_host")
    private val apiFeatureBranchPreference: Preference? by bindPref("pref_key_api_feature_branch_enable")
    private val devApiRequestPreference: Preference? by bindPref("pref_key_dev_api_request")
    private val wipFeatureTogglePreference: Preference? by bindPref("pref_key_wip_feature_toggle")
    private val appInfoPreference: Preference? by bindPref("pref_key_app_info")
    private val invalidateAccessTokenPreference: Preference? by bindPref("pref_key_invalidate_access_token_locally")
    private val appDeepLinksPreference: Preference? by bindPref("pref_key_app_deep_links")
    private val lokaliseLiveTestPreference: Preference? by bindPref("pref_key_lokalise_live_test")
    private val composeDesignSystemPreference: Preference? by bindPref("pref_key_compose_design_system")
    private val toastBoxPreference: Preference? by bindPref("pref_key_toast_box")
    private val partnerCguPreference: Preference? by bindPref("pref_key_dev_partner_cgu")

    /**
     * Each bound preference is nullable, so one that is null is skipped by the safe call and gets
     * no listener.
     */
    private fun bindPreferenceListeners() {
        hostPreference?.onPreferenceClickListener = this
        apiFeatureBranchPreference?.onPreferenceClickListener = this
        devApiRequestPreference?.onPreferenceClickListener = this
        wipFeatureTogglePreference?.onPreferenceClickListener = this
        appInfoPreference?.onPreferenceClickListener = this
        invalidateAccessTokenPreference?.onPreferenceClickListener = this
        appDeepLinksPreference?.onPreferenceClickListener = this
        lokaliseLiveTestPreference?.onPreferenceClickListener = this
        composeDesignSystemPreference?.onPreferenceClickListener = this
        toastBoxPreference?.onPreferenceClickListener = this
        partnerCguPreference?.onPreferenceClickListener = this
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.developer_settings_preferences, rootKey)
        // Runs after setPreferencesFromResource so the listeners go onto the hierarchy that was
        // just set.
        bindPreferenceListeners()
    }

    override fun onStart() {
        super.onStart()

        // This is set in onStart rather than once at creation, so returning from the host settings
        // screen shows the current base URL.
        hostPreference?.summary = "Environment : " + baseUrlResolver.getBaseUrl()
    }

    /**
     * The first branch whose key equals the clicked key wins. Handled clicks return true; any
     * other key falls to else and returns false, which reports the click as not handled.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        when (preference.key) {
            hostPreference?.key -> developerToolsNavigator.openHostSettings(requireActivity())
            apiFeatureBranchPreference?.key -> requireActivity().startActivity(Intent(requireActivity(), FeatureBranchActivity::class.java))
            devApiRequestPreference?.key -> requireActivity().startActivity(Intent(requireActivity(), ApiHostSettingsActivity::class.java))
            wipFeatureTogglePreference?.key -> requireActivity().startActivity(Intent(requireActivity(), FeatureToggleActivity::class.java))
            appInfoPreference?.key -> requireActivity().startActivity(Intent(requireActivity(), AppInfoActivity::class.java))
            invalidateAccessTokenPreference?.key -> {
                // With no stored credentials the condition short-circuits, so no dialog is shown
                // and the toast below reports the missing credentials. The toast also shows if
                // showDialog returns null.
                val userCredentials = currentCredentialsPreferences.credentials
                if (userCredentials == null ||
                    DialogUtils.showDialog(
                        requireContext(),
                        null,
                        "Invalidate current user's token ?",
                        "Yes",
                        "No",
                        {
                            // Confirming edits the credentials object in place. The access token
                            // becomes the result of 20.randomString(), and the expiry is set five
                            // days (120 hours) before now. The edited object is then passed to
                            // login.
                            userCredentials.apply {
                                accessToken = 20.randomString()
                                expiresIn = Instant.now().minus(Duration.ofDays(5))
                            }
                            currentCredentialsPreferences.login(userCredentials)
                            Toast.makeText(requireContext(), "AccessToken amended", Toast.LENGTH_SHORT).show()
                        },
                        null
                    ) == null
                ) {
                    Toast.makeText(requireContext(), "No user's credentials available", Toast.LENGTH_SHORT).show()
                }
            }
            appDeepLinksPreference?.key -> developerToolsNavigator.openDeeplinksDocumentation(requireActivity())
            lokaliseLiveTestPreference?.key -> requireActivity().startActivity(Intent(requireActivity(), LokaliseLiveTestActivity::class.java))
            composeDesignSystemPreference?.key -> developerToolsNavigator.openComposeDesignSystem(requireActivity())
            toastBoxPreference?.key -> developerToolsNavigator.openToastBox(requireActivity())
            partnerCguPreference?.key -> developerToolsNavigator.openPartnerLegals(requireActivity())
            else -> return false
        }
        return true
    }

    companion object {
        /**
         * No-argument factory that DeveloperSettingsActivity uses when placing the fragment in its
         * container.
         */
        fun newInstance() = DeveloperSettingsFragment()
    }
}

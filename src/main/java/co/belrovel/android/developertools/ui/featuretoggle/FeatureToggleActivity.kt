/*
 * Hosts a preference screen of developer feature switches and copies each change into
 * TypedSharedPreferences. The activity sets its layout and puts a FeatureToggleFragment into the
 * fragment container. The fragment inflates the switches from feature_toggle_preferences,
 * registers itself as the change listener on each of the twelve bound switches, and routes every
 * change through onPreferenceChange by key. Five of the switches also show a restart dialog after
 * storing the value; the other seven store it without one. The SST switch is the only one whose
 * checked state is seeded from the injected preferences.
 */
package co.belrovel.android.developertools.ui.featuretoggle

import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import co.belrovel.android.AppSettings
import co.belrovel.android.common.extensions.bindPref
import co.belrovel.android.developertools.ui.DeveloperToolsBaseActivity
import co.belrovel.android.preferences.CredentialsPreferences
import co.belrovel.android.preferences.TypedSharedPreferences
import dagger.hilt.android.AndroidEntryPoint
import app.dialog.DialogUtils
import javax.inject.Inject
import fr.dratetro.R

@AndroidEntryPoint
class FeatureToggleActivity : Hilt_FeatureToggleActivity() {
    @AndroidEntryPoint
    class FeatureToggleFragment :
        Hilt_FeatureToggleFragment(), Preference.OnPreferenceChangeListener {
        @Inject
        lateinit var credentialsPreferences: CredentialsPreferences

        @Inject
        lateinit var userSharedPreferences: TypedSharedPreferences

        @Inject
        lateinit var appSettings: AppSettings

        /**
         * Each switch is looked up by its preference key. The type is nullable, so every use goes
         * through ?. and a null lookup is simply skipped.
         */
        private val defaultReadingTypePreference: SwitchPreference? by bindPref("pref_key_feature_default_reading_type")
        private val regionsPreference: SwitchPreference? by bindPref("pref_key_feature_regions")
        private val testPublicDeviceTimeoutPreference: SwitchPreference? by bindPref("pref_key_feature_test_public_device_timeout")
        private val oneReaderSmartCropPreference: SwitchPreference? by bindPref("pref_key_feature_one_reader_smart_crop")
        private val drawColumnOnPdfPreference: SwitchPreference? by bindPref("pref_key_feature_draw_column_on_pdf")
        private val enableLokalisePreReleasePreference: SwitchPreference? by bindPref("pref_key_feature_enable_lokalise_pre_release")
        private val failGooglePlayPurchasesPreference: SwitchPreference? by bindPref("pref_key_fail_google_play_purchases")
        private val readerTutorialViewedPreference: SwitchPreference? by bindPref("pref_key_reader_tutorial_viewed")
        private val leakCanaryPreference: SwitchPreference? by bindPref("pref_key_leak_canary")
        private val mockedSkeletonPreference: SwitchPreference? by bindPref("pref_key_mocked_skeleton")
        private val preprodSegmentPreference: SwitchPreference? by bindPref("pref_key_preprod_segment")
        private val sstPreference: SwitchPreference? by bindPref("pref_key_sst")

        /**
         * Registering the fragment on a switch is what routes its changes to onPreferenceChange. A
         * switch left out of this list would still toggle on screen, but its value would not be
         * copied into userSharedPreferences.
         */
        private fun bindPreferenceListeners() {
            defaultReadingTypePreference?.setOnPreferenceChangeListener(this)
            regionsPreference?.setOnPreferenceChangeListener(this)
            oneReaderSmartCropPreference?.setOnPreferenceChangeListener(this)
            drawColumnOnPdfPreference?.setOnPreferenceChangeListener(this)
            testPublicDeviceTimeoutPreference?.setOnPreferenceChangeListener(this)
            enableLokalisePreReleasePreference?.setOnPreferenceChangeListener(this)
            failGooglePlayPurchasesPreference?.setOnPreferenceChangeListener(this)
            readerTutorialViewedPreference?.setOnPreferenceChangeListener(this)
            leakCanaryPreference?.setOnPreferenceChangeListener(this)
            mockedSkeletonPreference?.setOnPreferenceChangeListener(this)
            preprodSegmentPreference?.setOnPreferenceChangeListener(this)
            sstPreference?.setOnPreferenceChangeListener(this)
            // The checked state comes from userSharedPreferences under "pref_key_sst", and is true
            // when that key is absent. The same value becomes the default, so the switch matches
            // the stored flag each time the screen is created.
            sstPreference?.apply {
                isChecked = userSharedPreferences.getBoolean("pref_key_sst", true)
                setDefaultValue(isChecked)
            }
        }

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.feature_toggle_preferences, rootKey)
            bindPreferenceListeners()
        }

        /**
         * Matches the changed preference's key against each bound switch's key. Returning true
         * lets the switch accept and keep the new value; returning false rejects the change. The
         * value is cast with as?, so a newValue that is not a Boolean reaches putBoolean as null.
         */
        @Suppress("ComplexMethod")
        override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
            val preferenceKey = preference.key

            when (preferenceKey) {
                // This is one of the restart cases. The flag is stored first, then the restart
                // dialog is requested, and the change is accepted.
                defaultReadingTypePreference?.key -> {
                    userSharedPreferences.putBoolean(
                        "pref_key_feature_default_reading_type",
                        newValue as? Boolean
                    )
                    DialogUtils.showRestartDialog(requireActivity())
                    return true
                }
                regionsPreference?.key -> {
                    userSharedPreferences.putBoolean(
                        "pref_key_feature_regions",
                        newValue as? Boolean
                    )
                    DialogUtils.showRestartDialog(requireActivity())
                    return true
                }
                // No restart dialog for this switch; the flag is stored and the change is
                // accepted.
                oneReaderSmartCropPreference?.key -> {
                    userSharedPreferences.putBoolean(
                        "pref_key_feature_one_reader_smart_crop",
                        newValue as? Boolean
                    )
                    return true
                }
                drawColumnOnPdfPreference?.key -> {
                    userSharedPreferences.putBoolean(
                        "pref_key_feature_draw_column_on_pdf",
                        newValue as? Boolean
                    )
                    return true
                }
                testPublicDeviceTimeoutPreference?.key -> {
                    userSharedPreferences.putBoolean(
                        "pref_key_feature_test_public_device_timeout",
                        newValue as? Boolean
                    )
                    DialogUtils.showRestartDialog(requireActivity())
                    return true
                }
                enableLokalisePreReleasePreference?.key -> {
                    userSharedPreferences.putBoolean(
                        "pref_key_feature_enable_lokalise_pre_release",
                        newValue as? Boolean
                    )
                    DialogUtils.showRestartDialog(requireActivity())
                    return true
                }
                failGooglePlayPurchasesPreference?.key -> {
                    userSharedPreferences.putBoolean(
                        "pref_key_fail_google_play_purchases",
                        newValue as? Boolean
                    )
                    return true
                }
                readerTutorialViewedPreference?.key -> {
                    userSharedPreferences.putBoolean(
                        "pref_key_reader_tutorial_viewed",
                        newValue as? Boolean
                    )
                    return true
                }
                leakCanaryPreference?.key -> {
                    userSharedPreferences.putBoolean(
                        "pref_key_leak_canary",
                        newValue as? Boolean
                    )
                    return true
                }
                mockedSkeletonPreference?.key -> {
                    userSharedPreferences.putBoolean(
                        "pref_key_mocked_skeleton",
                        newValue as? Boolean
                    )
                    return true
                }
                preprodSegmentPreference?.key -> {
                    userSharedPreferences.putBoolean(
                        "pref_key_preprod_segment",
                        newValue as? Boolean
                    )
                    DialogUtils.showRestartDialog(requireActivity())
                    return true
                }
                // Writes the same key that bindPreferenceListeners reads to seed this switch, so
                // the next time the screen opens it shows this value.
                sstPreference?.key -> {
                    userSharedPreferences.putBoolean(
                        "pref_key_sst",
                        newValue as? Boolean
                    )
                    return true
                }
            }

            // Reached only when none of the twelve cases matched. The change is refused and
            // nothing is stored.
            return false
        }

        companion object
    }

    /**
     * The fragment is replaced on every onCreate, including after recreation. commit schedules the
     * transaction rather than running it immediately.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feature_toggle)
        supportFragmentManager.beginTransaction().replace(
            R.id.fragment_container,
            FeatureToggleFragment()
        ).commit()
        title =
            getString(R.string.feature_toggle_title)

        setupToolbar()
    }
}

package co.belrovel.android.common.extensions

import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import kotlin.LazyThreadSafetyMode

/**
 * Binds a [Preference] object to a property.
 *
 * This requires you to define a `preferencesKey` that contains the key of the preference defined in
 * the XML file.
 *
 * ```
 * private val preferencesKey = stringPreferencesKey("my_preference_key")
 * private val myPreference by bindPref<ListPreference>(preferencesKey.name)
 * ```
 *
 * @param prefKey The key associated to the preference.
 */
fun <PreferenceT : androidx.preference.Preference> PreferenceFragmentCompat.bindPref(prefKey: String) =
    lazy(LazyThreadSafetyMode.NONE) { findPreference<PreferenceT>(prefKey) }

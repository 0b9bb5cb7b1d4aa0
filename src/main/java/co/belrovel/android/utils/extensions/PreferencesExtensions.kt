/*
 * Gives a preference fragment lazy lookup of a preference by key.
 */
package co.belrovel.android.utils.extensions

import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

/**
 * Binds a [Preference] from it's key
 */
fun <PreferenceT : Preference> PreferenceFragmentCompat.bindPref(prefKey: String): Lazy<PreferenceT?> {
    // Lookup runs on first access, caches even null, and takes no lock.
    return lazy(LazyThreadSafetyMode.NONE) { findPreference<PreferenceT>(prefKey) }
}

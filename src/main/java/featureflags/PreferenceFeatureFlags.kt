/*
 * Answers feature-flag queries by hard-coding SST availability to false and reading the enabled
 * state from the injected "UserPreferences" preferences.
 */
package featureflags

import android.content.SharedPreferences
import javax.inject.Inject
import javax.inject.Named

class PreferenceFeatureFlags @Inject constructor(
    @Named(value = "UserPreferences") private val userSharedPreferences: SharedPreferences
) : FeatureFlags {

    override fun isSstAvailable(): Boolean {
        // SST is always reported as unavailable
        return false
    }

    /**
     * Returns the stored "pref_key_sst" boolean, or defaultValue when that key has never been
     * written.
     */
    override fun isSstEnabled(defaultValue: Boolean) = userSharedPreferences.getBoolean("pref_key_sst", defaultValue)
}

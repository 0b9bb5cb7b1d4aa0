/*
 * Persists a selected region id in a named SharedPreferences. Each store-and-user pair gets its
 * own key, and a single default key is used when no pair key can be built.
 */
package co.belrovel.android.preferences

import android.content.SharedPreferences
import fr.dratetro.extensions.safeLet
import javax.inject.Inject
import javax.inject.Named

class RegionsPreferences @Inject constructor(
    @Named("RegionsPreferences") private val preferences: SharedPreferences,
) {
    companion object {
        private const val SELECTED_REGION_ID_DEFAULT_KEY = "SELECTED_REGION_ID_DEFAULT_KEY"
    }

    /**
     * With storeId 3 and userId 7 the key is "3-7"; whenever safeLet yields null, the shared
     * default key is used instead.
     */
    private fun buildKeyFromUserAndStore(storeId: Int?, userId: Int?): String =
        safeLet(storeId, userId) { a, b -> "$a-$b" } ?: SELECTED_REGION_ID_DEFAULT_KEY

    fun clearRegion(clearAll: Boolean, storeId: Int?, userId: Int?) {
        val key = buildKeyFromUserAndStore(storeId, userId)
        val editor = preferences.edit()
        // The default entry is always dropped, even when clearAll is false; with both ids null,
        // key is that same default key.
        editor.remove(SELECTED_REGION_ID_DEFAULT_KEY)
        if (clearAll) {
            editor.remove(key)
        }
        editor.apply()
    }

    /**
     * Returns -1 when nothing is stored under the key.
     */
    fun getRegionId(storeId: Int?, userId: Int?): Int =
        preferences.getInt(buildKeyFromUserAndStore(storeId, userId), -1)

    fun setRegionId(regionId: Int, storeId: Int?, userId: Int?) {
        val key = buildKeyFromUserAndStore(storeId, userId)
        val editor = preferences.edit()
        // Any default entry is cleared before the pair-specific value is written in the same
        // apply.
        editor.remove(SELECTED_REGION_ID_DEFAULT_KEY)
        editor.putInt(key, regionId)
        editor.apply()
    }
}

package co.belrovel.android.category.regions.preferences

import android.content.SharedPreferences
import androidx.core.content.edit
import co.belrovel.android.handlers.StoresHandler2
import co.belrovel.android.handlers.UserHandler2
import javax.inject.Inject
import javax.inject.Named
import fr.dratetro.extensions.safeLet

class RegionsPreferences @Inject constructor(
    @Named("RegionsPreferences") private val preferences: SharedPreferences,
    private val userHandler: UserHandler2,
    private val storesHandler: StoresHandler2
) {
    /**
     * Builds a key for shared preferences from storeId and userId, considering they can be null.
     * If no key can be built from them, a default key is used.
     *
     * @param storeId The store ID, can be null.
     * @param userId The user ID, can be null.
     * @return The built key, or the default key if none could be built.
     */
    private fun buildKeyFromUserAndStore(storeId: Int?, userId: Int?): String {
        // Store ID comes first, so store 3 and user 42 give "3-42". If either ID is null, every
        // such case shares the default key.
        return safeLet(storeId, userId) { a, b -> "$a-$b" } ?: "SELECTED_REGION_ID_DEFAULT_KEY"
    }

    /**
     * Clears the selected region ID from preferences.
     *
     * This method always removes the default region ID. When [all] is true, it also removes
     * the region ID stored for the current storeId and userId.
     */
    fun clearRegion(all: Boolean) {
        val key = buildKeyFromUserAndStore(storesHandler.currentStoreId(), userHandler.currentUserId())
        // edit {} applies asynchronously, but the in-memory values change at once, so a read right
        // after sees the result.
        preferences.edit {
            remove(SELECTED_REGION_ID_DEFAULT_KEY)
            // With a null ID, key equals the default key, so this just repeats the removal above.
            if (all) remove(key)
        }
    }

    /**
     * Retrieves the selected region ID from shared preferences.
     *
     * @return The selected region ID, or -1 if no region is selected.
     */
    fun getSelectedRegionId(): Int = preferences.getInt(
        buildKeyFromUserAndStore(storesHandler.currentStoreId(), userHandler.currentUserId()),
        -1
    )

    /**
     * Sets the selected region ID in shared preferences.
     *
     * This method stores the selected region ID into shared preferences using a key
     * built from the current store and user identifiers.
     *
     * @param id The region ID to be set as selected.
     */
    fun setSelectedRegionId(id: Int) {
        val key = buildKeyFromUserAndStore(storesHandler.currentStoreId(), userHandler.currentUserId())
        preferences.edit {
            // Saving any region clears the shared fallback value.
            remove(SELECTED_REGION_ID_DEFAULT_KEY)
            // With a null ID, key is the default key. Within one edit the later putInt replaces
            // the pending removal, so the value is kept.
            putInt(key, id)
        }
    }

    companion object {
        /**
         * Default key used to STORE the selected region ID in [SharedPreferences].
         *
         * This key is used to STORE and RETRIEVE the region ID which has been selected.
         */
        const val SELECTED_REGION_ID_DEFAULT_KEY = "SELECTED_REGION_ID_DEFAULT_KEY"
    }
}

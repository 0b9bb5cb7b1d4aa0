/*
 * Typed wrapper over one SharedPreferences instance. Each write opens an editor and calls apply,
 * so the new value is visible in memory at once and is written to disk asynchronously. Reads fall
 * back to 0, false or the given default when the key is absent.
 */
package co.belrovel.android.preferences

import android.content.SharedPreferences
import co.belrovel.android.model.LocationStorage
import javax.inject.Inject
import javax.inject.Named

class TypedSharedPreferences @Inject constructor(@Named("UserPreferences") userPreferences: SharedPreferences) {
    private val preferences = userPreferences

    fun remove(key: String) {
        val editor = preferences.edit()

        editor.remove(key)
        editor.apply()
    }

    /**
     * Unlike getLong, this has no default parameter, so an absent key always reads as 0.
     */
    fun getInt(key: String) = preferences.getInt(key, 0)

    var locationStorage: LocationStorage
        get() = when (getInt("LocationStorage")) {
            LocationStorage.INTERNAL.locationId -> LocationStorage.INTERNAL
            LocationStorage.EXTERNAL.locationId -> LocationStorage.EXTERNAL
            else -> LocationStorage.INTERNAL
        }
        set(locationStorage) = putInt(
            "LocationStorage",
            locationStorage.locationId)

    fun putInt(key: String, value: Int) {
        val editor = preferences.edit()

        editor.putInt(key, value)
        editor.apply()
    }

    /**
     * Passing null removes the key, as SharedPreferences.Editor.putString defines.
     */
    fun putString(key: String, value: String?) {
        val editor = preferences.edit()

        editor.putString(key, value)
        editor.apply()
    }

    fun getLong(key: String, defaultValue: Long = 0L) =
        preferences.getLong(key, defaultValue)

    fun putLong(key: String, value: Long) {
        val editor = preferences.edit()

        editor.putLong(key, value)
        editor.apply()
    }

    fun getString(key: String, defaultValue: String? = null) =
        preferences.getString(key, defaultValue)

    fun getBoolean(key: String, defaultValue: Boolean = false) =
        preferences.getBoolean(key, defaultValue)

    fun putBoolean(key: String, value: Boolean?) {
        val editor = preferences.edit()
        // Null is stored as false, so it reads back the same as an unset key under the default.
        editor.putBoolean(key, value ?: false)
        editor.apply()
    }
}

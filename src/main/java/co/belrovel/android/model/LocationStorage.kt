/*
 * Gives internal storage the id 0 and external storage the id 1, and StoragePreference reads these
 * ids.
 */
package co.belrovel.android.model

enum class LocationStorage(val locationId: Int) {
    INTERNAL(locationId = 0),
    EXTERNAL(locationId = 1);
}

/*
 * Suspending accessors for an enabled flag and a cache duration in days, plus id deletion and
 * counting.
 */
package app.repository

interface PreferenceStore {
    suspend fun setCacheDuration(durationInDays: Int)

    suspend fun setEnabled(enabled: Boolean)

    suspend fun isEnabled(): Boolean

    suspend fun getCacheDuration(): Int

    suspend fun deleteById(id: Int)

    suspend fun getCount(): Int
}

/*
 * Contract for holding the user's profile: a StateFlow with the current profile or null, setters
 * for the profile and its topics, and suspend calls to update, fetch, clear and check status.
 * Update and fetch report their progress as a stream of ProfileResult values, which are Idle,
 * Error, or Available with a list of profiles.
 */
package co.belrovel.android.handlers

import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.model.Profile
import co.belrovel.android.model.body.StatusIdentifier
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface ProfileHandler {
    fun observeProfile(): StateFlow<Profile?>

    sealed interface ProfileResult {
        object Idle : ProfileResult
        data class Error(val exception: Throwable? = null) : ProfileResult
        data class Available(val profiles: List<Profile>) : ProfileResult
    }

    suspend fun updateProfile(profile: Profile): Flow<ProfileResult>

    /**
     * Fetches the profiles.
     * @param cacheStrategy Cache config. Defaults to [CacheStrategy.CACHE_AND_NETWORK].
     */
    suspend fun fetchProfiles(cacheStrategy: CacheStrategy = CacheStrategy.CACHE_AND_NETWORK): Flow<ProfileResult>

    fun setTopics(topics: List<String>)

    fun setProfile(profile: Profile)

    suspend fun clearProfile()

    suspend fun checkStatus(statusIdentifier: StatusIdentifier): Boolean
}

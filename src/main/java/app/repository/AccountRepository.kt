package app.repository

import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.model.Profile
import co.belrovel.android.models.result.ApiResponse
import co.belrovel.android.networking.entity.ProfileEntity
import kotlinx.coroutines.flow.Flow

/**
 * updateProfile both suspends and returns a Flow, so callers must suspend to obtain it and then
 * collect it. submitStatus instead returns one ApiResponse directly. Failures come back as
 * ApiResponse error values, as the docs below state.
 */
interface AccountRepository {
    /**
     * Submits a status using the specified status identifier.
     *
     * @param statusIdentifier The identifier of the status to submit.
     * @return An [ApiResponse] containing a [Unit] if the submission is successful, or an error response if it fails.
     */
    suspend fun submitStatus(statusIdentifier: String): ApiResponse<Unit>

    /**
     * Clears the current session.
     */
    suspend fun clearSession()

    /**
     * Observes entries for a specified cache strategy.
     *
     * @param cacheStrategy The caching strategy to use for fetching entries.
     * @return A [Flow] emitting a list of [Profile] objects representing the entries.
     */
    fun observeEntries(cacheStrategy: CacheStrategy): Flow<List<Profile>>

    /**
     * Updates the user's profile information.
     *
     * @param profileEntity The profile data to update.
     *
     * @return A [Flow] emitting an [ApiResponse] containing the updated [ProfileEntity] if the update is successful, or an error response if it fails.
     */
    suspend fun updateProfile(profileEntity: ProfileEntity): Flow<ApiResponse<ProfileEntity>>
}

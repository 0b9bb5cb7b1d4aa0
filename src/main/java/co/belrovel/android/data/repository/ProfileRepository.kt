/*
 * Declares the profile operations: updating the user's status, clearing the session, streaming
 * profiles under a given cache strategy, and updating a profile with its result delivered as a
 * flow.
 */
package co.belrovel.android.data.repository

import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.model.Profile
import co.belrovel.android.models.result.ApiResponse
import co.belrovel.android.networking.entity.ProfileEntity
import kotlinx.coroutines.flow.Flow

/**
 * What ProfileRepositoryImpl serves; written from that implementation.
 */
interface ProfileRepository {
    suspend fun updateUserStatus(statusIdentifier: String): ApiResponse<Unit>
    suspend fun clearSession()
    fun getProfiles(cacheStrategy: CacheStrategy): Flow<List<Profile>>
    suspend fun updateUserProfile(profileEntity: ProfileEntity): Flow<ApiResponse<ProfileEntity>>
}

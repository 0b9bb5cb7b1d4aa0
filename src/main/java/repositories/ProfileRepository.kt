/*
 * Contract for reading profiles under a cache strategy, refreshing them, and updating the user's
 * profile.
 */
package repositories

import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.model.Profile
import co.belrovel.android.models.result.ApiResponse
import co.belrovel.android.networking.entity.ProfileEntity
import kotlinx.coroutines.flow.Flow

/**
 * What ProfileRepositoryImpl serves; written from that implementation.
 */
interface ProfileRepository {
    fun getProfiles(cacheStrategy: CacheStrategy): Flow<List<Profile>>
    suspend fun refreshProfiles()
    /**
     * Suspends, then returns a flow that carries the update's API response wrapping a profile
     * entity.
     */
    suspend fun updateUserProfile(profileEntity: ProfileEntity): Flow<ApiResponse<ProfileEntity>>
}

/*
 * Provides account operations by combining direct API calls with a file cache for the profile
 * list. Reads of the profile list go through NetworkFileCache, keyed by one path under the User
 * service dependence, with the network fetch supplied as a fallback. Each cached or fetched list
 * is then mapped to Profile. clearSession removes that same cache entry. Status submission and
 * profile updates call the API directly and wrap the HTTP status in ApiResponse.
 */
package co.belrovel.android.data.repository

import app.repository.AccountRepository
import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.model.Profile
import co.belrovel.android.models.result.ApiResponse
import co.belrovel.android.networking.ServiceDependence
import co.belrovel.android.networking.cache.NetworkFileCache
import co.belrovel.android.networking.entity.ProfileEntity
import entitymapper.toProfile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import network.ApiService
import javax.inject.Inject

class ProfileRepositoryImpl @Inject constructor(
    private val api: ApiService,
    private val networkFileCache: NetworkFileCache,
) : AccountRepository {

    /**
     * One value serves as the cache key, the list-fetch URL and the prefix of each per-profile
     * update URL, so changing it affects all three.
     */
    private val profilesPath = "profiles/v2.0"

    override suspend fun submitStatus(statusIdentifier: String): ApiResponse<Unit> {
        val response = api.postTrigger("me/status/$statusIdentifier")
        // Only status 200 counts as success, so a 204 response comes back as Error(204).
        return if (response.code() == 200) ApiResponse.Success(Unit, response.code())
        else ApiResponse.Error(statusCode = response.code())
    }

    override suspend fun clearSession() {
        networkFileCache.clearCacheForPath(profilesPath, ServiceDependence.User)
    }

    /**
     * The lambda is the network fetch that cacheAndRetrieve may call under the given strategy, and
     * each list it emits is converted element by element with toProfile.
     */
    override fun observeEntries(cacheStrategy: CacheStrategy): Flow<List<Profile>> =
        networkFileCache
            .cacheAndRetrieve(
                path = profilesPath,
                serviceDependence = ServiceDependence.User,
                serializer = ListSerializer(ProfileEntity.serializer()),
                cacheStrategy = cacheStrategy,
            ) { api.getProfiles(profilesPath) }
            .map { list -> list.map { it.toProfile() } }

    override suspend fun updateProfile(profileEntity: ProfileEntity): Flow<ApiResponse<ProfileEntity>> {
        val response = api.updateProfile(
            url = "$profilesPath/${profileEntity.profileId}",
            profile = profileEntity
        )
        // A success status with a null body still becomes an Error that carries the success code;
        // for example, 200 with no body yields Error(200).
        val apiResponse = if (response.isSuccessful) {
            response.body()?.let { apiResponse ->
                ApiResponse.Success(
                    data = apiResponse,
                    statusCode = response.code()
                )
            } ?: ApiResponse.Error(statusCode = response.code())
        } else {
            ApiResponse.Error(statusCode = response.code())
        }
        // The request has already finished before this point, so the flow emits that single
        // precomputed result.
        return flowOf(apiResponse)
    }

}

/*
 * Serves user profiles through a file cache backed by the API and maps cached entities to Profile
 * objects. Profile updates go straight to the API. One path string is the cache key and the base
 * of every request URL, so reads, cache clears and updates all depend on it.
 */
package co.belrovel.android.data.repositories.impl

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
import javax.inject.Inject
import repositories.ProfileRepository
import network.ApiService

class ProfileRepositoryImpl @Inject constructor(
  private val api: ApiService,
  private val networkFileCache: NetworkFileCache,
) : ProfileRepository {
  /**
   * Updates append the profile id, for example profiles/v2.0/42.
   */
  private val profilesPath = "profiles/v2.0"

  /**
   * networkFileCache decides from cacheStrategy whether to use the cache or the API. The lambda is
   * only the fetch it may run. Each emitted list is mapped element by element.
   */
  override fun getProfiles(cacheStrategy: CacheStrategy): Flow<List<Profile>> {
    val flow =
      networkFileCache.cacheAndRetrieve(
        profilesPath,
        ServiceDependence.User,
        ListSerializer(ProfileEntity.serializer()),
        cacheStrategy,
      ) {
        api.getProfiles(profilesPath)
      }
    return flow.map { entities ->
      entities.map { it.toProfile() }
    }
  }

  override suspend fun refreshProfiles() {
    // Refreshing only drops the cached entry for the profiles path; no request is made here.
    networkFileCache.clearCacheForPath(profilesPath, ServiceDependence.User)
  }

  override suspend fun updateUserProfile(profileEntity: ProfileEntity): Flow<ApiResponse<ProfileEntity>> {
    val response = api.updateProfile("$profilesPath/${profileEntity.profileId}", profileEntity)
    // A success status with a null body becomes an Error that carries the HTTP code. Either way,
    // the flow emits exactly one value.
    return if (response.isSuccessful && response.body() != null) {
      flowOf(ApiResponse.Success(response.body()!!, response.code()))
    } else {
      flowOf(ApiResponse.Error(statusCode = response.code()))
    }
  }
}

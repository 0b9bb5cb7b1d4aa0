/*
 * Handles the current user's record through the API service and the network file cache. Reads are
 * cached under one key and mapped to User. Registration wraps the API response in ApiResponse. An
 * update turns the HTTP status code into UpdateUserResult and clears the cached entry when the
 * user was updated, so later reads do not return the old copy.
 */
package co.belrovel.android.networking.repository

import network.ApiService
import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.models.PendingUser
import co.belrovel.android.models.User
import co.belrovel.android.models.result.ApiResponse
import co.belrovel.android.models.result.UpdateUserResult
import co.belrovel.android.models.result.toUpdateUserResult
import co.belrovel.android.networking.ServiceDependence
import co.belrovel.android.networking.cache.NetworkFileCache
import co.belrovel.android.networking.entity.UserEntity
import entitymapper.toPendingUser
import entitymapper.toUser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class UserRepository @Inject constructor(
    private val api: ApiService,
    private val networkFileCache: NetworkFileCache,
) {

    /**
     * This one value is both the API path and the cache path. That is why getUser, updateUser and
     * clearCache all reach the same cache entry.
     */
    private val cacheKey = "infos"

    fun getUser(): Flow<User> {
        return networkFileCache.cacheAndRetrieve<UserEntity>(
            path = cacheKey,
            serviceDependence = ServiceDependence.User,
            serializer = UserEntity.serializer(),
            cacheStrategy = CacheStrategy.CACHE_AND_NETWORK
        ) {
            api.getUser(cacheKey)
        }.map { it.toUser() }
    }

    suspend fun registerUser(user: User): ApiResponse<PendingUser?> {
        return with(api.createPendingUser(cacheKey, user)) {
            if (isSuccessful) {
                // A successful response with an empty body still gives Success, with a null
                // pending user and the status code.
                ApiResponse.Success(body()?.toPendingUser(), code())
            } else {
                // Any non-successful status gives an Error that holds only the code; the error
                // body is not read.
                ApiResponse.Error(statusCode = code())
            }
        }
    }

    suspend fun updateUser(user: User): UpdateUserResult =
        with(api.putUser(cacheKey, user)) {
            val result = code().toUpdateUserResult()
            // Only USER_UPDATED clears the cache; any other result leaves the cached user as it
            // is.
            if (result == UpdateUserResult.USER_UPDATED) {
                clearCache()
            }
            result
        }

    suspend fun clearCache() {
        networkFileCache.clearCacheForPath(cacheKey, ServiceDependence.User)
    }
}

/*
 * Creates and deletes user profiles through the API, turning each HTTP response into a result type
 * instead of returning the raw response.
 */
package co.belrovel.android.networking.repository

import entitymapper.toUserProfile
import co.belrovel.android.models.body.CreateUserProfileBody
import co.belrovel.android.models.result.StatusResponseResult
import co.belrovel.android.models.result.UserProfileUiState
import network.ApiService
import javax.inject.Inject

class UserProfileRepository @Inject constructor(
    private val api: ApiService,
) {

    suspend fun createNewUserProfile(profileName: String): UserProfileUiState {
        val response = api.createUserProfile(
            "profiles",
            CreateUserProfileBody(profileName),
        )
        // A failed status and a successful response with no body both yield Error, so Success
        // always carries a mapped profile.
        return if (response.isSuccessful) {
            response.body()?.let { userProfileEntity ->
                UserProfileUiState.Success(userProfileEntity.toUserProfile())
            } ?: UserProfileUiState.Error()
        } else {
            UserProfileUiState.Error()
        }
    }

    suspend fun deleteUserProfile(profileId: String): StatusResponseResult {
        val url = "profiles/$profileId"
        return api.deleteUserProfile(url).code().toStatus()
    }

    /**
     * Only status 200 counts as success; any other code, including other 2xx codes such as 204,
     * maps to Error.
     */
    private fun Int.toStatus() =
        when (this) {
            200 -> StatusResponseResult.Success
            else -> StatusResponseResult.Error()
        }
}

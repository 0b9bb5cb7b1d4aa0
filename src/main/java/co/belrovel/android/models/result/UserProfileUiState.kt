/*
 * Result of loading the user profile: the profile, or an error with an optional status code.
 */
package co.belrovel.android.models.result

import co.belrovel.android.models.UserProfile

sealed class UserProfileUiState {
    data class Success(val userProfile: UserProfile) : UserProfileUiState()
    data class Error(val statusCode: Int? = null) : UserProfileUiState()
}

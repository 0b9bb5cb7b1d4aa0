/*
 * Exposes the session's login status, tokens and user details; only the refresh token may be null.
 */
package co.belrovel.android.domain.handlers

interface UserSessionSource {
    fun getAccessToken(): String

    fun isLoggedIn(): Boolean

    fun getRefreshToken(): String?

    fun getUserId(): String

    fun getUserEmail(): String

    fun getUserName(): String
}

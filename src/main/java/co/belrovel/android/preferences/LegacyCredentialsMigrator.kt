/*
 * Copies a login from an older shared-preferences file into CredentialsPreferences, and only when
 * that store has no credentials yet. The access and refresh tokens are decrypted with
 * FixedKeyCipher. A missing or unreadable access token, or a missing authentication type, stops
 * the copy. A missing refresh token is carried over as null.
 */
package co.belrovel.android.preferences

import android.app.Application
import android.content.Context.MODE_PRIVATE
import app.crypto.FixedKeyCipher
import co.belrovel.android.models.UserCredentials
import java.time.Instant
import javax.inject.Inject

class LegacyCredentialsMigrator @Inject constructor(sharedApplication: Application) {
    private val legacyPreferences = TypedSharedPreferences(
        sharedApplication.getSharedPreferences("CurrentCredentialsPreferences", MODE_PRIVATE))

    private fun getAccessToken(): String? {
        val encryptedToken = legacyPreferences.getString(
            "access_token_v2",
            null) ?: return null

        return try {
            // Any decryption failure is printed and becomes null, so the caller treats it like a
            // missing token.
            FixedKeyCipher.decrypt(encryptedToken)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun getRefreshToken(): String? {
        val refreshToken = legacyPreferences.getString(
            "refresh_token_v2",
            null) ?: return null

        return try {
            FixedKeyCipher.decrypt(refreshToken)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun getAuthenticationType(): String? {
        return legacyPreferences.getString(
            "authentication_type_v2",
            null)
    }

    /**
     * The old file holds no expiry, so migrated credentials get a full fresh validity window
     * starting now.
     */
    private fun getExpiresAt(): Instant {
        return Instant.now()
            .plus(CredentialsPreferences.validityDuration)
    }

    fun migrateTo(newPreferences: CredentialsPreferences)
    {
        // An existing login is never overwritten, so calls after a successful migration do
        // nothing.
        if (newPreferences.credentials != null) return

        val accessToken = getAccessToken() ?: return
        val authenticationType = getAuthenticationType() ?: return
        val expiresAt = getExpiresAt()
        // This is read last because it is optional: a null refresh token does not block the login.
        val refreshToken = getRefreshToken()

        newPreferences.login(
            UserCredentials(
                accessToken = accessToken,
                tokenType = authenticationType,
                refreshToken = refreshToken,
                expiresIn = expiresAt))
    }
}

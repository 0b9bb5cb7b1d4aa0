/*
 * Keeps the signed-in user's credentials in a private SharedPreferences file, with the access and
 * refresh tokens encrypted by FixedKeyCipher and the other fields stored as plain strings. Each
 * read of credentials or loginType rebuilds UserCredentials from the stored keys. login and
 * onLoginFailed clear the old values before writing, and writing "userLoggedIn" last is what wakes
 * the logged-in-state callback. A change to "userLoggedIn" or "userGroup" reaches the callbacks
 * passed to setListeners, along with the credentials as they are stored when the callback runs.
 */
package co.belrovel.android.preferences

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import co.belrovel.android.di.PreferencesModule
import co.belrovel.android.models.LoginType
import co.belrovel.android.models.UserCredentials
import co.belrovel.android.models.exception.AuthenticationException
import app.crypto.FixedKeyCipher
import dagger.hilt.android.EntryPointAccessors
import logging.Logger
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.time.Duration
import java.time.Instant
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CredentialsPreferences @Inject constructor(
	application: Application,
) {
	private val preferences: SharedPreferences =
		application.getSharedPreferences("CurrentCredentialsPreferences", Context.MODE_PRIVATE)

	// Held in a field because SharedPreferences only keeps a weak reference to its listeners
	private var preferenceChangeListener: OnSharedPreferenceChangeListener =
		OnSharedPreferenceChangeListener { p, key ->
			onPreferenceChanged(p, key)
		}

	/**
	 * The listener is registered before migrateTo runs, so any changes made during the migration
	 * also reach onPreferenceChanged.
	 */
	init {
		preferences.registerOnSharedPreferenceChangeListener(preferenceChangeListener)
		EntryPointAccessors.fromApplication(application, PreferencesModule.PreferencesEntryPoint::class.java).getPreferencesStore().migrateTo(
			this,
		)
	}

	companion object {
		/**
		 * Fallback lifetime that readExpiresIn stores when the saved expiry cannot be parsed.
		 */
		val validityDuration: Duration = Duration.ofDays(30)
	}

	private var loggedInStateListener: ((UserCredentials?, Exception?) -> Unit)? = null
	private var userGroupListener: ((UserCredentials?) -> Unit)? = null
	/**
	 * Set only by onLoginFailed and cleared on a successful save, so the "userLoggedIn" callback
	 * can report why login failed.
	 */
	private var authenticationException: AuthenticationException? = null

	val credentials: UserCredentials?
		get() = readCredentials()

	/**
	 * Returns the first LoginType entry, in declaration order, whose type occurs as a substring of
	 * the stored tokenType. If the text of two entries' types both occur in it, the earlier entry
	 * wins. Returns null when there are no credentials.
	 */
	val loginType: LoginType?
		get() {
			for (lt in LoginType.entries) {
				val credentials = readCredentials()
				if (credentials != null && credentials.tokenType != null &&
					credentials.tokenType.contains(
						lt.type,
					)
				) {
					return lt
				}
			}
			return null
		}

	/**
	 * Any decryption failure gives "", which readCredentials treats the same as a missing token.
	 */
	private fun readDecryptedPreference(preference: String): String {
		var ret = ""
		try {
			ret = FixedKeyCipher.decrypt(
				readPreference(preference),
			)
		} catch (ex: Exception) {
			ret = ""
		}
		return ret
	}

	fun readPreference(key: String): String =
		preferences.getString(key, "")!!

	fun removePreference(key: String) {
		preferences.edit().let {
			it.remove(key)
			it.commit()
		}
	}

	/**
	 * The argument is checked only for emptiness, and the value is then read again from
	 * "expiresIn". An unparseable value is replaced by now plus 30 days and saved. This write does
	 * not reach the callbacks because onPreferenceChanged ignores this key.
	 */
	private fun readExpiresIn(expiresInStr: String): Instant? {
		var expiresIn: Instant? = null
		if (expiresInStr.isNotEmpty()) {
			try {
				val expiresInPref = readPreference("expiresIn")
				expiresIn = Instant.parse(expiresInPref)
			} catch (e: java.lang.Exception) { // stored value is not a parseable instant
				e.printStackTrace()
				expiresIn = Instant.now().plus(validityDuration)
				// store the fallback expiry in place of the unreadable value
				writePreferenceString("expiresIn", expiresIn.toString())
			}
		}
		return expiresIn
	}

	private fun readCredentials(): UserCredentials? {
		val accessToken = readDecryptedPreference("accessToken")
		val refreshToken = readDecryptedPreference("refreshToken")
		val expiresIn = readExpiresIn(readPreference("expiresIn"))
		val authenticationTypeStr = readPreference("authenticationType")
		val userGroup = readPreference("userGroup")
		val oldUserGroup = readPreference("oldUserGroup")
		// Written as "" when the credentials have none.
		val reconnectUrl = readPreference("reconnectUrl").ifEmpty { null }
		// Both the access token and the token type must be non-empty. A blank refresh token is
		// kept as "".
		return if (accessToken.isNotEmpty() && authenticationTypeStr.isNotEmpty()) {
			UserCredentials(
				accessToken = accessToken,
				refreshToken = refreshToken,
				expiresIn = expiresIn,
				tokenType = authenticationTypeStr,
				userGroup = userGroup,
				oldUserGroup = oldUserGroup,
				reconnectUrl = reconnectUrl,
			)
		} else {
			null
		}
	}

	/**
	 * The exception is stored before "userLoggedIn" is written, so the callback receives null
	 * credentials together with the AuthenticationException. Any other exception type is passed on
	 * as null.
	 */
	fun onLoginFailed(userLoggedInException: Exception?) {
		clearCredentials()
		authenticationException =
			when (userLoggedInException) {
				is AuthenticationException -> userLoggedInException
				else -> null
			}
		writePreferenceBoolean("userLoggedIn", false)
	}

	fun resetAuthenticationException() {
		authenticationException = null
	}

	fun setListeners(
		onLoggedInStateChange: (UserCredentials?, Exception?) -> Unit,
		onUserGroupChange: (UserCredentials?) -> Unit,
	) {
		loggedInStateListener = onLoggedInStateChange
		userGroupListener = onUserGroupChange
	}

	private fun onPreferenceChanged(p: SharedPreferences?, key: String?) {
		when (key) {
			"userLoggedIn" -> loggedInStateListener?.invoke(credentials, authenticationException)
			"userGroup" -> userGroupListener?.invoke(credentials)
		}
	}

	/**
	 * Never throws. Any failure is logged and returns false. If encryption fails after
	 * clearCredentials, the old credentials are gone and "userLoggedIn" is left unchanged.
	 */
	fun login(userCredentials: UserCredentials): Boolean =
		try {
			saveCredentials(userCredentials)
		} catch (e: java.lang.Exception) {
			Logger.e(e)
			false
		}

	@Throws(
		InvalidAlgorithmParameterException::class,
		InvalidKeyException::class,
		NoSuchAlgorithmException::class,
		BadPaddingException::class,
		IllegalBlockSizeException::class,
		NoSuchPaddingException::class,
	)
	private fun saveCredentials(userCredentials: UserCredentials): Boolean {
		// The previous group has to be read before clearCredentials removes it, or "oldUserGroup"
		// would always be "".
		val oldUserGroup = credentials?.userGroup ?: ""
		clearCredentials()
		val encryptedAccessToken = FixedKeyCipher.encrypt(userCredentials.accessToken)
		val encryptedRefreshToken = FixedKeyCipher.encrypt(userCredentials.refreshToken ?: "")
		writePreferenceString(
			"accessToken",
			encryptedAccessToken,
		)
		writePreferenceString(
			"refreshToken",
			encryptedRefreshToken,
		)
		userCredentials.expiresIn?.let {
			writePreferenceString(
				"expiresIn",
				it.toString(),
			)
		}
		writePreferenceString("authenticationType", userCredentials.tokenType)
		writePreferenceString("oldUserGroup", oldUserGroup)
		writePreferenceString("userGroup", userCredentials.userGroup ?: "")
		writePreferenceString("reconnectUrl", userCredentials.reconnectUrl ?: "")
		authenticationException = null
		// Written last so the callback finds complete credentials. SharedPreferences reports a key
		// only when its value changes, so a login while already logged in does not fire this
		// callback.
		writePreferenceBoolean("userLoggedIn", true)
		return true
	}

	/**
	 * All seven keys are removed in one commit. "userLoggedIn" is kept. Removing "userGroup" can
	 * fire the group callback with null credentials.
	 */
	private fun clearCredentials() {
		preferences.edit().let {
			it.remove("accessToken")
			it.remove("refreshToken")
			it.remove("expiresIn")
			it.remove("authenticationType")
			it.remove("userGroup")
			it.remove("oldUserGroup")
			it.remove("reconnectUrl")
			it.commit()
		}
	}

	/**
	 * commit writes synchronously and blocks the calling thread until the file is written.
	 */
	fun writePreferenceBoolean(key: String, value: Boolean) {
		preferences.edit().let {
			it.putBoolean(key, value)
			it.commit()
		}
	}

	fun writePreferenceString(key: String, value: String) {
		preferences.edit().let {
			it.putString(key, value)
			it.commit()
		}
	}
}

/*
 * Caches a user and their subscriptions as one Gson JSON string under a single
 * CredentialsPreferences key. Saving serialises a Pair, and loading parses it back through a
 * TypeToken. Errors are logged and swallowed: a failed load returns null, and a failed save keeps
 * the earlier value.
 */
package co.belrovel.android.preferences

import co.belrovel.android.common.RawStringOrStringResTypeAdapterFactory
import co.belrovel.android.model.Subscription
import co.belrovel.android.models.User
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import logging.Logger
import app.crashlytics.CrashlyticsLogger
import javax.inject.Inject

class UserSubscriptionsStore @Inject constructor(currentCredentialsPreferences: CredentialsPreferences) {

    /**
     * Subclassing TypeToken keeps the full generic Pair type, so Gson can rebuild User and
     * List<Subscription>.
     */
    private class UserSubscriptionsTypeToken : TypeToken<Pair<User, List<Subscription>>>()

    private val gson = GsonBuilder()
        .registerTypeAdapterFactory(RawStringOrStringResTypeAdapterFactory())
        .create()

    private companion object {
        const val KEY_USER_WITHOUT_SUBSCRIPTIONS = "user_with_subscriptions"
    }

    private val credentialsPreferences = currentCredentialsPreferences

    fun clear() {
        credentialsPreferences.removePreference(KEY_USER_WITHOUT_SUBSCRIPTIONS)
    }

    fun getUserWithSubscriptions(): Pair<User, List<Subscription>>? {
        val json = credentialsPreferences.readPreference(KEY_USER_WITHOUT_SUBSCRIPTIONS)
        return try {
            // If nothing is stored, the JSON is null and Gson returns null instead of throwing.
            gson.fromJson(json, UserSubscriptionsTypeToken().type)
        } catch (e: Exception) {
            Logger.instance.d(e.localizedMessage)
            null
        }
    }

    fun saveUserWithSubscriptions(
        user: User?,
        subscriptions: List<Subscription>?)
    {
        // A null user saves nothing and leaves any earlier entry in place, while a null
        // subscriptions list is stored inside the pair.
        if (user == null) return

        val userWithSubscriptions = user to subscriptions

        try {
            val jsonUser = gson.toJson(userWithSubscriptions)
            credentialsPreferences.writePreferenceString(KEY_USER_WITHOUT_SUBSCRIPTIONS, jsonUser)
        } catch (e: Exception) {
            e.printStackTrace()
            CrashlyticsLogger.recordException(e)
        }
    }
}

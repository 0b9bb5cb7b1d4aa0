/*
 * Records whether the daily digest was opened today by storing the opening date as a yyyy-MM-dd
 * string. isCompleted compares that string with today's date in the same format, so the status
 * resets on its own when the date changes.
 */
package co.belrovel.android.data.repository

import androidx.datastore.preferences.core.stringPreferencesKey
import co.belrovel.android.common.datastore.PreferencesStorage
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import logging.Logger
import app.repository.StatusStore
import app.util.formatNow

class DailyDigestRepositoryImpl @Inject constructor(
    private val preferencesStorage: PreferencesStorage
) : StatusStore {

    /**
     * Returns false when no date is stored, and also when any earlier date is stored.
     */
    override suspend fun isCompleted(): Boolean {
        return preferencesStorage.readFromPreferences<String>(
            key = dailyDigestOpenedOnKey,
            typeToken = DailyDigestOpenedDateTypeToken()
        )?.let {
            Logger.i("Checking if daily digest has been opened today. Last opened date: $it")
            val todayFormatted = formatNow("yyyy-MM-dd")
            todayFormatted == it
        } ?: false
    }

    /**
     * Overwrites the stored date, so calling this more than once on the same day leaves the same
     * value.
     */
    override suspend fun markCompleted() {
        val currentDate = formatNow("yyyy-MM-dd")
        Logger.i("Setting daily digest opened on date: $currentDate")
        preferencesStorage.writeToPreferences(
            key = dailyDigestOpenedOnKey,
            data = currentDate
        )
    }

    /**
     * Used only when reading. The write passes a plain String.
     */
    private class DailyDigestOpenedDateTypeToken : TypeToken<String>()

    companion object {
        private val dailyDigestOpenedOnKey = stringPreferencesKey("DAILY_DIGEST_OPENED_ON_KEY")
    }
}

/*
 * Wraps the injected preferences repository, exposing two of its streams and one reset action.
 */
package co.belrovel.android.handlers

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class PreferencesHandler
@Inject
constructor(preferencesDataStore: co.belrovel.android.preferences.PreferencesRepository) {
    private val preferences: co.belrovel.android.preferences.PreferencesRepository =
        preferencesDataStore

    fun observeLastUpdate(): Flow<Long> = preferences.homePageLastRefreshTime

    // The status stream is the repository's rankingInvitationShown flag.
    fun observeStatus(): Flow<Boolean> = preferences.rankingInvitationShown

    // Resetting delegates solely to markFreshInstallDone on the repository.
    suspend fun resetPreferences() {
        preferences.markFreshInstallDone()
    }
}

package co.belrovel.android.handlers

import javax.inject.Inject
import kotlinx.coroutines.flow.e_2

class PreferencesHandler
@Inject
constructor(preferencesDataStore: co.belrovel.android.preferences.PreferencesRepository) {
    private val preferences: co.belrovel.android.preferences.PreferencesRepository =
        preferencesDataStore

    fun observeLastUpdate(): e_2<Long> = preferences.getHomePageLastRefreshTime()

    // Reports the stored ranking invitation shown flag.
    fun observeStatus(): e_2<Boolean> = preferences.getRankingInvitationShown()

    // Only marks the fresh install as done; refresh time and invitation flag stay untouched.
    suspend fun resetPreferences() {
        preferences.markFreshInstallDone()
    }
}

package co.belrovel.android.preferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import co.belrovel.android.model.AppearanceChoice
import co.belrovel.android.model.TutorialSourceEnum
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

@Singleton
class PreferencesDataStoreImpl @Inject constructor(
    private val dataStore: DataStore<Preferences>
) : PreferencesRepository {

    /**
     * Only false is ever written here, so this emits null until updateInstalledStatusOfApp runs
     * and false afterwards.
     */
    override fun isFreshInstallOfApp(): Flow<Boolean?> = dataStore.data.map { preferences ->
        preferences[PreferenceKeys.freshInstallKey]
    }
    /**
     * Stores wall-clock epoch milliseconds, so a change to the device clock shifts later
     * comparisons.
     */
    override suspend fun updateLastHomePageRefreshTime() {
        dataStore.edit { preferences ->
            preferences[PreferenceKeys.homePageLastRefreshTimeKey] = Date().time
        }
    }

    // Marks the app as no longer freshly installed, blocking until the write completes.
    override fun updateInstalledStatusOfApp() {
        // The caller's thread is held until the disk write finishes, so reads that come after this
        // call see false.
        runBlocking {
            dataStore.edit { preferences ->
                preferences[PreferenceKeys.freshInstallKey] = false
            }
        }
    }

    /**
     * The key name is tutorialSource.value, so sources sharing a value share one flag. An unset
     * flag reads as false.
     */
    override fun isTutorialShown(tutorialSource: TutorialSourceEnum): Flow<Boolean> = dataStore.data.map { preferences ->
        preferences[booleanPreferencesKey(tutorialSource.value)] ?: false
    }

    override suspend fun updateTutorialShown(tutorialSource: TutorialSourceEnum) {
        dataStore.edit { preferences ->
            preferences[booleanPreferencesKey(tutorialSource.value)] = true
        }
    }

    override suspend fun updateDevPanelEnabled() {
        dataStore.edit { preferences ->
            preferences[PreferenceKeys.devPanelEnabledKey] = true
        }
    }

    override fun getLastHomePageRefreshTime(): Flow<Long?> = dataStore.data.map { preferences ->
        preferences[PreferenceKeys.homePageLastRefreshTimeKey]
    }

    /**
     * Emits null, not false, while the invitation has never been shown.
     */
    override fun isAppRatingShowed(): Flow<Boolean?> = dataStore.data.map { preferences ->
        preferences[PreferenceKeys.rankingInvitationShownKey]
    }

    override suspend fun updateAppRankingShowed() {
        dataStore.edit { preferences ->
            preferences[PreferenceKeys.rankingInvitationShownKey] = true
        }
    }

    override fun getPushSolicitationDismissed(): Flow<Boolean> = dataStore.data.map { preferences ->
        preferences[PreferenceKeys.pushSolicitationDismissedKey] ?: false
    }

    override suspend fun updatePushSolicitationDismissed() {
        dataStore.edit { preferences ->
            preferences[PreferenceKeys.pushSolicitationDismissedKey] = true
        }
    }

    override fun isDevPanelEnabled(): Flow<Boolean> = dataStore.data.map { preferences ->
        preferences[PreferenceKeys.devPanelEnabledKey] ?: false
    }

    override suspend fun updateAppearanceChoice(appearanceChoice: AppearanceChoice) {
        dataStore.edit { preferences ->
            preferences[PreferenceKeys.appearanceKey] = appearanceChoice.value
        }
    }

    /**
     * Before any choice is saved, fromValue receives null.
     */
    override fun getAppearance(): Flow<AppearanceChoice> = dataStore.data.map { preferences ->
        AppearanceChoice.fromValue(preferences[PreferenceKeys.appearanceKey])
    }
}

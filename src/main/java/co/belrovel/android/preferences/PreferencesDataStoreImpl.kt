/*
 * Stores app flags and settings in a Jetpack DataStore of Preferences and exposes them as Flows.
 * Each read property maps dataStore.data to one key, with a default for an absent key, so it
 * re-emits whenever the store changes. Each suspend writer runs edit to set, remove or clear keys
 * in one transaction. Readers and writers share keys from PreferenceKeys, so a write shows up in
 * the matching flow. Tutorial flags use keys built at runtime from each TutorialSourceEnum value.
 */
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

/**
 * Singleton scope gives every injected consumer this same instance over one store.
 */
@Singleton
class PreferencesDataStoreImpl @Inject constructor(
    private val dataStore: DataStore<Preferences>
) : PreferencesRepository {

    /**
     * Only false is ever written here, so this emits true until markFreshInstallDone runs and false
     * afterwards.
     */
    override val freshInstall: Flow<Boolean> = dataStore.data.map { preferences ->
        preferences[PreferenceKeys.freshInstallKey] ?: true
    }
    /**
     * Stores the current wall-clock time in epoch milliseconds, which homePageLastRefreshTime then
     * emits.
     */
    suspend fun updateLastHomePageRefreshTime() {
        dataStore.edit { preferences ->
            preferences[PreferenceKeys.homePageLastRefreshTimeKey] = Date().time
        }
    }

    // Marks the app as no longer freshly installed; returns once the write completes.
    override suspend fun markFreshInstallDone() {
        dataStore.edit { preferences ->
            preferences[PreferenceKeys.freshInstallKey] = false
        }
    }

    /**
     * The key is named by tutorialSource.value, so two entries with the same value would share one
     * flag.
     */
    override fun isTutorialSourceSeen(tutorialSource: TutorialSourceEnum): Flow<Boolean> = dataStore.data.map { preferences ->
        preferences[booleanPreferencesKey(tutorialSource.value)] ?: false
    }

    override suspend fun markTutorialSourceSeen(tutorialSource: TutorialSourceEnum) {
        dataStore.edit { preferences ->
            preferences[booleanPreferencesKey(tutorialSource.value)] = true
        }
    }

    /**
     * Removes only the keys of the current enum entries, leaving other preferences intact, so each
     * isTutorialSourceSeen flow falls back to false.
     */
    override suspend fun clearTutorialSources() {
        dataStore.edit { preferences ->
            TutorialSourceEnum.entries.forEach { preferences.remove(booleanPreferencesKey(it.value)) }
        }
    }

    // Blocks the caller's thread until the store is emptied.
    override fun clearPreferences() {
        runBlocking { dataStore.edit { preferences -> preferences.clear() } }
    }

    /**
     * An absent key reads as false.
     */
    override val automaticStorageManage: Flow<Boolean> = dataStore.data.map { preferences ->
        preferences[PreferenceKeys.automaticStorageManageKey] ?: false
    }

    /**
     * Only ever writes true; clearPreferences is the one method here that resets it, after which
     * devPanelEnabled emits false.
     */
    suspend fun updateDevPanelEnabled() {
        dataStore.edit { preferences ->
            preferences[PreferenceKeys.devPanelEnabledKey] = true
        }
    }

    /** 0 until the home page is first refreshed. */
    override val homePageLastRefreshTime: Flow<Long> = dataStore.data.map { preferences ->
        preferences[PreferenceKeys.homePageLastRefreshTimeKey] ?: 0L
    }

    /**
     * False while the invitation has never been shown.
     */
    override val rankingInvitationShown: Flow<Boolean> = dataStore.data.map { preferences ->
        preferences[PreferenceKeys.rankingInvitationShownKey] ?: false
    }

    /**
     * After this write, rankingInvitationShown emits true until the store is cleared.
     */
    override suspend fun dismissRankingInvitation() {
        dataStore.edit { preferences ->
            preferences[PreferenceKeys.rankingInvitationShownKey] = true
        }
    }

    /**
     * Emits true once dismissPushSolicitation has run.
     */
    fun getPushSolicitationDismissed(): Flow<Boolean> = dataStore.data.map { preferences ->
        preferences[PreferenceKeys.pushSolicitationDismissedKey] ?: false
    }

    override suspend fun dismissPushSolicitation() {
        dataStore.edit { preferences ->
            preferences[PreferenceKeys.pushSolicitationDismissedKey] = true
        }
    }

    override val devPanelEnabled: Flow<Boolean> = dataStore.data.map { preferences ->
        preferences[PreferenceKeys.devPanelEnabledKey] ?: false
    }

    /**
     * Persists the choice as its value, the form appearanceChoice decodes.
     */
    override suspend fun setAppearanceChoice(appearanceChoice: AppearanceChoice) {
        dataStore.edit { preferences ->
            preferences[PreferenceKeys.appearanceKey] = appearanceChoice.value
        }
    }

    /**
     * fromValue receives null when no choice was ever set, and the flow's element type allows a
     * null result.
     */
    override val appearanceChoice: Flow<AppearanceChoice?> = dataStore.data.map { preferences ->
        AppearanceChoice.fromValue(preferences[PreferenceKeys.appearanceKey])
    }
}

/*
 * Holds the typed DataStore keys for app settings. The string names are what is stored, so
 * changing one leaves the old value unreadable rather than moving it.
 */
package co.belrovel.android.preferences

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey

object PreferenceKeys {
    val smartStorageDurationKey = intPreferencesKey("smart_storage_duration_key")
    val automaticStorageManageKey = booleanPreferencesKey("automatic_storage_manage_key")
    val rankingInvitationShownKey = booleanPreferencesKey("pref_key_ranking_invitation_showed")
    val pushSolicitationDismissedKey = booleanPreferencesKey("pref_key_push_solicitation_dismissed")
    val devPanelEnabledKey = booleanPreferencesKey("pref_key_dev_panel_enabled")
    val appearanceKey = intPreferencesKey("pref_key_appearance")
    /**
     * These two keys use a different naming style from the others; each stored name must stay
     * exactly as written.
     */
    val freshInstallKey = booleanPreferencesKey("FreshInstall")
    val homePageLastRefreshTimeKey = longPreferencesKey("HomePageLastRefreshTime")
}

/*
 * Five singleton categories in a sealed interface, letting when expressions over them be
 * exhaustive.
 */
package co.belrovel.android.model

sealed interface PreferenceCategory {
    data object PushNotifications : PreferenceCategory
    data object PersonalData : PreferenceCategory
    data object Topics : PreferenceCategory
    data object Titles : PreferenceCategory
    data object Countries : PreferenceCategory
}

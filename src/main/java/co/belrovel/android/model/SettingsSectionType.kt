/*
 * Names the five settings sections, from account through to developer.
 */
package co.belrovel.android.model

enum class SettingsSectionType {
    ACCOUNT,
    PREFERENCES,
    SUPPORT,
    PRIVACY_AND_LEGAL,
    DEVELOPER;
}

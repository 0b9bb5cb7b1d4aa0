/*
 * Lists every settings entry, from profile and subscription through the legal pages to developer
 * settings.
 */
package co.belrovel.android.model

enum class SettingsEntryType {
    PROFILE,
    SUBSCRIPTION,
    CATALOG,
    NOTIFICATIONS,
    NEWSLETTER,
    STORAGE,
    APPEARANCE,
    CUSTOMER_CARE,
    IMPROVEMENT,
    RATING,
    FAQ,
    COOKIES,
    CGU,
    PRIVACY_POLICY,
    DELETE_ACCOUNT,
    DEVELOPER_SETTINGS,
}

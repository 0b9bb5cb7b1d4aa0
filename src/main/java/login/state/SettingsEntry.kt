/*
 * Lists the settings rows as singleton objects. Each one fixes a title string resource and can
 * also set an icon, a title color and a link type string. Rows that leave these out take the
 * constructor defaults.
 */
package login.state

import fr.dratetro.R

/**
 * Only title is required. The defaults give the shared nav icon, the default title color and a
 * null linkType.
 */
sealed class SettingsEntry(
    val title: Int,
    val navIcon: Int = R.drawable.settings_nav_icon,
    val titleColor: Int = R.color.default_title_color,
    val linkType: String? = null,
) {
    data object Subscription : SettingsEntry(R.string.settings_subscription)
    data object Storage : SettingsEntry(R.string.settings_storage)
    data object Appearance : SettingsEntry(R.string.settings_appearance)
    data object Newsletters : SettingsEntry(R.string.settings_newsletters)
    data object Notifications : SettingsEntry(R.string.settings_notifications)
    data object Profile : SettingsEntry(R.string.settings_profile)
    data object Catalog : SettingsEntry(R.string.settings_catalog)
    /**
     * This is the only entry that overrides titleColor.
     */
    data object DeleteAccount :
        SettingsEntry(R.string.settings_delete_account, titleColor = R.color.delete_account_title_color, linkType = "AccountDeletion")

    data object SuggestImprovement :
        SettingsEntry(R.string.settings_suggest_improvement, linkType = "Improvement")

    /**
     * The second positional argument replaces navIcon, which makes this the only entry with its
     * own icon.
     */
    data object AppRating :
        SettingsEntry(R.string.settings_app_rating, R.drawable.app_review_nav_icon, linkType = "AppReview")

    data object CustomerCare :
        SettingsEntry(R.string.settings_customer_care, linkType = "CustomerCare")

    data object FAQ : SettingsEntry(R.string.settings_faq, linkType = "FAQ")
    data object TermsOfUse : SettingsEntry(R.string.settings_terms_of_use, linkType = "TermsConditionsUse")
    data object PrivacyPolicy : SettingsEntry(R.string.settings_privacy_policy, linkType = "Privacy")
    /**
     * Like the first seven objects, these leave linkType null.
     */
    data object Cookies : SettingsEntry(R.string.settings_cookies)
    data object DeveloperSettings : SettingsEntry(R.string.settings_developer_settings)
}

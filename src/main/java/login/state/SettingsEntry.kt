package login.state

import resources.AppStrings
import resources.ColorRes
import resources.DrawableRes

/**
 * Defaults give each entry the settings nav icon, the default title color and no link type;
 * entries override only what differs.
 */
sealed class SettingsEntry(
    val title: Int,
    val navIcon: Int = DrawableRes.settingsNavIcon,
    val titleColor: Int = ColorRes.defaultTitleColor,
    val linkType: String? = null,
) {
    data object Subscription : SettingsEntry(AppStrings.settingsSubscription)
    data object Storage : SettingsEntry(AppStrings.settingsStorage)
    data object Appearance : SettingsEntry(AppStrings.settingsAppearance)
    data object Newsletters : SettingsEntry(AppStrings.settingsNewsletters)
    data object Notifications : SettingsEntry(AppStrings.settingsNotifications)
    data object Profile : SettingsEntry(AppStrings.settingsProfile)
    data object Catalog : SettingsEntry(AppStrings.settingsCatalog)
    /**
     * Only entry with its own title color.
     */
    data object DeleteAccount :
        SettingsEntry(AppStrings.settingsDeleteAccount, titleColor = ColorRes.deleteAccountTitleColor, linkType = "AccountDeletion")

    data object SuggestImprovement :
        SettingsEntry(AppStrings.settingsSuggestImprovement, linkType = "Improvement")

    /**
     * Passes the icon positionally as the second argument, navIcon.
     */
    data object AppRating :
        SettingsEntry(AppStrings.settingsAppRating, DrawableRes.appReviewNavIcon, linkType = "AppReview")

    data object CustomerCare :
        SettingsEntry(AppStrings.settingsCustomerCare, linkType = "CustomerCare")

    data object FAQ : SettingsEntry(AppStrings.settingsFaq, linkType = "FAQ")
    data object TermsOfUse : SettingsEntry(AppStrings.settingsTermsOfUse, linkType = "TermsConditionsUse")
    data object PrivacyPolicy : SettingsEntry(AppStrings.settingsPrivacyPolicy, linkType = "Privacy")
    /**
     * Cookies and DeveloperSettings keep a null linkType.
     */
    data object Cookies : SettingsEntry(AppStrings.settingsCookies)
    data object DeveloperSettings : SettingsEntry(AppStrings.settingsDeveloperSettings)
}

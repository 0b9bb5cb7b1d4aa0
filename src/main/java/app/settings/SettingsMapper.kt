/*
 * Converts domain settings sections into UI models. Each section type picks a title string
 * resource, and each entry type maps to a fixed SettingsEntry object, with list order kept. Both
 * lookups are when expressions with no else branch, so a new type value fails compilation until it
 * is mapped here.
 */
package app.settings

import co.belrovel.android.model.SettingsEntryType
import co.belrovel.android.model.SettingsSection
import co.belrovel.android.model.SettingsSectionType
import login.state.SettingsEntry
import login.state.SettingsSectionUIModel
import fr.dratetro.R

/**
 * Entries keep their source order; an empty entry list still yields a titled section with no
 * entries.
 */
fun SettingsSection.toSection(): SettingsSectionUIModel =
    SettingsSectionUIModel(
        title = type.titleResId(),
        entries = entries.map { it.toEntry() },
    )

fun List<SettingsSection>.toSections(): List<SettingsSectionUIModel> = map { it.toSection() }

/**
 * The blank-line groupings are only visual; CGU maps to TermsOfUse and IMPROVEMENT to
 * SuggestImprovement.
 */
private fun SettingsEntryType.toEntry(): SettingsEntry =
    when (this) {
        SettingsEntryType.PROFILE -> SettingsEntry.Profile
        SettingsEntryType.SUBSCRIPTION -> SettingsEntry.Subscription
        SettingsEntryType.CATALOG -> SettingsEntry.Catalog

        SettingsEntryType.NOTIFICATIONS -> SettingsEntry.Notifications
        SettingsEntryType.NEWSLETTER -> SettingsEntry.Newsletters
        SettingsEntryType.STORAGE -> SettingsEntry.Storage
        SettingsEntryType.APPEARANCE -> SettingsEntry.Appearance

        SettingsEntryType.CUSTOMER_CARE -> SettingsEntry.CustomerCare
        SettingsEntryType.IMPROVEMENT -> SettingsEntry.SuggestImprovement
        SettingsEntryType.RATING -> SettingsEntry.AppRating
        SettingsEntryType.FAQ -> SettingsEntry.FAQ

        SettingsEntryType.COOKIES -> SettingsEntry.Cookies
        SettingsEntryType.CGU -> SettingsEntry.TermsOfUse
        SettingsEntryType.PRIVACY_POLICY -> SettingsEntry.PrivacyPolicy
        SettingsEntryType.DELETE_ACCOUNT -> SettingsEntry.DeleteAccount

        SettingsEntryType.DEVELOPER_SETTINGS -> SettingsEntry.DeveloperSettings
    }

/**
 * Returns a resource id rather than text, so callers resolve the string with a context.
 */
private fun SettingsSectionType.titleResId(): Int =
    when (this) {
        SettingsSectionType.ACCOUNT -> R.string.settings_account_title
        SettingsSectionType.PREFERENCES -> R.string.settings_preferences_title
        SettingsSectionType.SUPPORT -> R.string.settings_support_title
        SettingsSectionType.PRIVACY_AND_LEGAL -> R.string.settings_privacy_and_legal_title
        SettingsSectionType.DEVELOPER -> R.string.settings_developer_title
    }

package app.settings

import co.belrovel.android.model.SettingsEntryType
import co.belrovel.android.model.SettingsSection
import co.belrovel.android.model.SettingsSectionType
import login.state.SettingsEntry
import login.state.SettingsSectionUIModel
import fr.dratetro.R

/**
 * Entries keep their source order, and each entry type maps to exactly one UI entry.
 */
fun SettingsSection.toSection(): SettingsSectionUIModel =
    SettingsSectionUIModel(
        title = type.titleResId(),
        entries = entries.map { it.toEntry() },
    )

/**
 * Keeps section order; an empty input gives an empty list.
 */
fun List<SettingsSection>.toSections(): List<SettingsSectionUIModel> = map { it.toSection() }

/**
 * This when has no else branch, so adding a SettingsEntryType value fails compilation until it is
 * mapped here.
 */
private fun SettingsEntryType.toEntry(): SettingsEntry =
    when (this) {
        SettingsEntryType.PROFILE -> SettingsEntry.ProfileEntry
        SettingsEntryType.SUBSCRIPTION -> SettingsEntry.SubscriptionEntry
        SettingsEntryType.CATALOG -> SettingsEntry.CatalogEntry

        SettingsEntryType.NOTIFICATIONS -> SettingsEntry.NotificationsEntry
        SettingsEntryType.NEWSLETTER -> SettingsEntry.NewslettersEntry
        SettingsEntryType.STORAGE -> SettingsEntry.StorageEntry
        SettingsEntryType.APPEARANCE -> SettingsEntry.AppearanceEntry

        SettingsEntryType.CUSTOMER_CARE -> SettingsEntry.CustomerCareEntry
        SettingsEntryType.IMPROVEMENT -> SettingsEntry.SuggestImprovementEntry
        SettingsEntryType.RATING -> SettingsEntry.AppRatingEntry
        SettingsEntryType.FAQ -> SettingsEntry.FaqEntry

        SettingsEntryType.COOKIES -> SettingsEntry.CookiesEntry
        SettingsEntryType.CGU -> SettingsEntry.TermsOfUseEntry
        SettingsEntryType.PRIVACY_POLICY -> SettingsEntry.PrivacyPolicyEntry
        SettingsEntryType.DELETE_ACCOUNT -> SettingsEntry.DeleteAccountEntry

        SettingsEntryType.DEVELOPER_SETTINGS -> SettingsEntry.DeveloperSettingsEntry
    }

/**
 * The same exhaustive mapping applies here: each new section type needs a title string resource.
 */
private fun SettingsSectionType.titleResId(): Int =
    when (this) {
        SettingsSectionType.ACCOUNT -> R.string.settings_account_title
        SettingsSectionType.PREFERENCES -> R.string.settings_preferences_title
        SettingsSectionType.SUPPORT -> R.string.settings_support_title
        SettingsSectionType.PRIVACY_AND_LEGAL -> R.string.settings_privacy_and_legal_title
        SettingsSectionType.DEVELOPER -> R.string.settings_developer_title
    }

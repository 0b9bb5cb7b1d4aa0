/*
 * Defines the rows of the settings screen as a two-level list: constants with no parentEntry act
 * as section headings, and the others name the heading they belong under through parentEntry. Each
 * constant supplies its own title getter, which looks up a localized string resource on every
 * read, so the text follows the current language rather than being fixed when the enum loads. In
 * declaration order each heading is followed by its children. The exceptions are USER_ID_TITLE and
 * PROFILE_ID_TITLE, which have no parent and sit between VERSION and DEVELOPER_SETTINGS, while
 * DEVELOPER_SETTINGS still points back to TITLE_INFO.
 */
package fr.dratetro.useCases.settings

import fr.dratetro.R
import fr.dratetro.utils.LKLocalizedString

/**
 * parentEntry may only name a constant declared earlier: enum constants are built in declaration
 * order, so a reference to a later one would still be null when this constructor runs.
 */
enum class LKSettingsEntry(val parentEntry: LKSettingsEntry? = null) {

    TITLE_PARAMETER {
        override val title: String
            get() = LKLocalizedString.getString2(R.string.settings_parametre_lecture)
    },
    DEFAULT_READING_TYPE(parentEntry = TITLE_PARAMETER) {
        override val title: String
            get() = LKLocalizedString.getString2(R.string.settings_gerer_lecture_default)
    },
    MANAGE_ACCOUNT(parentEntry = TITLE_PARAMETER) {
        override val title: String
            get() = LKLocalizedString.getString2(R.string.settings_myAccount_second)
    },
    MANAGE_SUBSCRIPTIONS(parentEntry = TITLE_PARAMETER) {
        override val title: String
            get() = LKLocalizedString.getString2(R.string.subscription_common)
    },
    NOTIFICATIONS(parentEntry = TITLE_PARAMETER) {
        override val title: String
            get() = LKLocalizedString.getString2(R.string.settings_notifications)
    },
    NEWSLETTERS(parentEntry = TITLE_PARAMETER) {
        override val title: String
            get() = LKLocalizedString.getString2(R.string.settings_newsletters)
    },
    MANAGE_STORAGE(parentEntry = TITLE_PARAMETER) {
        override val title: String
            get() = LKLocalizedString.getString2(R.string.settings_storage)
    },
    MANAGE_COUNTRIES(parentEntry = TITLE_PARAMETER) {
        override val title: String
            get() = LKLocalizedString.getString2(R.string.settings_preferred_countries_entry)
    },

    TITLE_CODE_PROMO {
        override val title: String
            get() = LKLocalizedString.getString2(R.string.code_promo_settings)
    },
    USE_PROMO_CODE(parentEntry = TITLE_CODE_PROMO) {
        override val title: String
            get() = LKLocalizedString.getString2(R.string.use_code_promo)
    },

    TITLE_HELP_AND_LEGAL {
        override val title: String
            get() = LKLocalizedString.getString2(R.string.settings_AIDE_LEGAL)
    },
    CONTACT_CUSTOMER_CARE(parentEntry = TITLE_HELP_AND_LEGAL) {
        override val title: String
            get() = LKLocalizedString.getString2(R.string.settings_contacter_service_client)
    },

    FAQ(parentEntry = TITLE_HELP_AND_LEGAL) {
        override val title: String
            get() = LKLocalizedString.getString2(R.string.settings_help_faq)
    },
    DECLARE_A_BUG(parentEntry = TITLE_HELP_AND_LEGAL) {
        override val title: String
            get() = LKLocalizedString.getString2(R.string.settings_help_report_bug)
    },
    TERMS_OF_USE_AND_SALE(parentEntry = TITLE_HELP_AND_LEGAL) {
        override val title: String
            get() = LKLocalizedString.getString2(R.string.settings_terms_of_use)
    },
    PRIVACY_POLICY(parentEntry = TITLE_HELP_AND_LEGAL) {
        override val title: String
            get() = LKLocalizedString.getString2(R.string.settings_privacy_policy)
    },

    TITLE_INFO {
        override val title: String
            get() = LKLocalizedString.getString2(R.string.settings_info_title)
    },
    VERSION(parentEntry = TITLE_INFO) {
        override val title: String
            get() = LKLocalizedString.getString2(R.string.settings_info_version_title)
    },

    /**
     * Empty parentheses call the constructor with its default, so this entry, like
     * PROFILE_ID_TITLE below, has a null parentEntry just as the headings do.
     */
    USER_ID_TITLE() {
        override val title: String
            get() = LKLocalizedString.getString2(R.string.settings_user_id_title)
    },
    PROFILE_ID_TITLE() {
        override val title: String
            get() =
                LKLocalizedString.getString2(R.string.settings_footer_profileId)
    },
    DEVELOPER_SETTINGS(parentEntry = TITLE_INFO) {
        override val title: String
            get() = LKLocalizedString.getString2(R.string.settings_dev_panel)
    }
    ;

    /**
     * Abstract, so every constant must override it; each override is a getter rather than a stored
     * value, which means the string is fetched again on every access.
     */
    abstract val title: String
}

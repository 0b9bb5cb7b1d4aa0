/*
 * Lists the settings navigation targets as a sealed hierarchy, so an exhaustive when must handle
 * every case; targets with no input are singleton data objects, and targets that need input carry
 * it as data class fields.
 */
package app.settings.events

sealed interface SettingsNavEvent {
    data object Profile : SettingsNavEvent
    data object Storage : SettingsNavEvent
    data object Appearance : SettingsNavEvent
    data object Cookies : SettingsNavEvent
    data object Notifications : SettingsNavEvent
    data object AppRating : SettingsNavEvent
    data object OnCloseActivity : SettingsNavEvent
    data object Back : SettingsNavEvent
    data object Catalog : SettingsNavEvent
    data object Newsletters : SettingsNavEvent
    data object Offers : SettingsNavEvent
    data object DeveloperSettings : SettingsNavEvent
    data object Subscription : SettingsNavEvent

    /**
     * Holds the email address and footer text needed to write a customer-care message.
     */
    data class ContactCustomerCare(
        val customerCareEmail: String,
        val emailFooter: String,
    ) : SettingsNavEvent

    data class FAQ(val url: String) : SettingsNavEvent
    data class TermsOfUse(val url: String) : SettingsNavEvent
    data class PrivacyPolicy(val url: String) : SettingsNavEvent
    /**
     * Has the same fields as ContactCustomerCare but is a separate type, so the two never compare
     * equal.
     */
    data class ReportBug(
        val customerCareEmail: String,
        val emailFooter: String,
    ) : SettingsNavEvent
}

/*
 * Holds the settings screen data as one immutable value. Every field defaults to null, empty or
 * false, and dialogType names the confirmation dialog that applies, if any.
 */
package login.state

data class SettingsState(
    val userEmail: String? = null,
    val offerTitle: Int? = null,
    val offerProvider: String? = null,
    val welcomeLogoUrl: String? = null,
    val settingsList: List<SettingsSectionUIModel> = emptyList(),
    val appVersion: String? = null,
    val userId: Int? = null,
    val profileId: Int? = null,
    val userHasSubscription: Boolean = false,
    val dialogType: DialogType? = null
)

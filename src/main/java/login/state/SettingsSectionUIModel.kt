/*
 * Groups settings entries under a section heading given as a string resource id.
 */
package login.state

data class SettingsSectionUIModel(
    val title: Int,
    val entries: List<SettingsEntry>
)

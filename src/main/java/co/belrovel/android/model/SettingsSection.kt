/*
 * Pairs a section type with the ordered entries listed under it.
 */
package co.belrovel.android.model

data class SettingsSection(
    val type: SettingsSectionType,
    val entries: List<SettingsEntryType>,
)

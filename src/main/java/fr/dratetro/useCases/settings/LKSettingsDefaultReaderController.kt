/*
 * Builds the Epoxy rows for the default reader screen from an ordered map of entries to flags.
 * Every entry is added. For the two switch rows the flag sets the checked state, and the header's
 * flag is ignored. Row ids come from each entry's position in the map.
 */
package fr.dratetro.useCases.settings

import com.airbnb.epoxy.TypedEpoxyController

class LKSettingsDefaultReaderController(
    val onClickListener: OnClickSettingsDefaultReaderItemListener
) : TypedEpoxyController<Map<LKSettingsDefaultReaderEntry, Boolean>?>() {

    override fun buildModels(data: Map<LKSettingsDefaultReaderEntry, Boolean>?) {
        data?.entries?.withIndex()?.forEach { (index, items) ->
            when (items.key) {
                LKSettingsDefaultReaderEntry.PDF_READER -> {
                    // Clicks go to the listener, which rewrites both flags and calls setData
                    // again, so the checked states are rebuilt, not toggled in place.
                    SettingsSwitchModel()
                        .id(index)
                        .entry(items.key)
                        .checked(items.value)
                        .onClick(onClickListener)
                        .addTo(this)
                }
                LKSettingsDefaultReaderEntry.SMART_READER -> {
                    SettingsSwitchModel()
                        .id(index)
                        .entry(items.key)
                        .checked(items.value)
                        .onClick(onClickListener)
                        .addTo(this)
                }
                LKSettingsDefaultReaderEntry.TITLE_DEFAULT_READER_MODE -> {
                    SettingsHeaderModel()
                        .id(index)
                        .title(items.key.title)
                        .addTo(this)
                }
            }
        }
    }
}

/*
 * Lists the rows of the default reader screen: a header and two reader options whose parentEntry
 * points to it. Each title getter fetches its localized string on every read, not once.
 */
package fr.dratetro.useCases.settings

import fr.dratetro.R
import fr.dratetro.utils.LKLocalizedString

enum class LKSettingsDefaultReaderEntry(
    val parentEntry: LKSettingsDefaultReaderEntry?
) {
    TITLE_DEFAULT_READER_MODE(null) {
        override val title: String
            get() = LKLocalizedString.getString2(R.string.settings_reader_default)
    },

    SMART_READER(TITLE_DEFAULT_READER_MODE) {
        override val title: String
            get() = LKLocalizedString.getString2(R.string.settings_smartreader_default)
    },

    PDF_READER(TITLE_DEFAULT_READER_MODE) {
        override val title: String
            get() = LKLocalizedString.getString2(R.string.settings_pdf_default)
    };

    abstract val title: String
}

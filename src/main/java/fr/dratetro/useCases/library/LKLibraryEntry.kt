/*
 * Library sections, each pairing a title string resource with an optional icon resource.
 */
package fr.dratetro.useCases.library

import fr.dratetro.R

enum class LKLibraryEntry(val titleResId: Int, val iconResId: Int?) {
    /**
     * iconResId is null here, so code reading it must allow for no icon.
     */
    READING_HISTORY(R.string.library_title_section_reading_history, null),
    PUBLICATION(R.string.library_title_section_publication, R.drawable.ic_publication),
    DOWNLOADS(R.string.library_title_section_downloads, R.drawable.ic_download_product),
    SAVED_ARTICLES(R.string.library_title_section_saved_articles, R.drawable.ic_save_off);
}

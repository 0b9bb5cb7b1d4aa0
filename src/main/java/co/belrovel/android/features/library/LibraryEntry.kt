package co.belrovel.android.features.library

import fr.dratetro.R

/**
 * Defines the possible library sections available in the library view.
 *
 * Each entry represents a distinct section and is associated with a UI label.
 */
enum class LibraryEntry(val label: Int) {
    /**
     * The ordinal of each entry is stored as the selected index, so reordering entries changes
     * which section an index selects.
     */
    SAVED_ARTICLES(label = R.string.saved_articles),

    DOWNLOADED_ISSUES(label = R.string.downloaded_issues),

    USER_LIBRARY_ISSUES(label = R.string.user_library_issues)
}

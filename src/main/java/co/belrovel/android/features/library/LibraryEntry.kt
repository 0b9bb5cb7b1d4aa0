package co.belrovel.android.features.library

import resources.AppStrings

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
    SAVED_ARTICLES(label = AppStrings.savedArticles),

    DOWNLOADED_ISSUES(label = AppStrings.downloadedIssues),

    USER_LIBRARY_ISSUES(label = AppStrings.userLibraryIssues)
}

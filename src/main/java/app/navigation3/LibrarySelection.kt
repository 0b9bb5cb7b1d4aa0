/*
 * Closed set of three stateless library choices, so a when over them can be exhaustive.
 */
package app.navigation3

sealed interface LibrarySelection {
    data object SelectUserLibraryIssues : LibrarySelection
    data object SelectDownloadedIssues : LibrarySelection
    data object SelectSavedArticles : LibrarySelection
}

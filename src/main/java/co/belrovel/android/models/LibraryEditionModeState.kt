/*
 * Three edition-mode states, each carrying a distinct integer mode, 0 through 2.
 */
package co.belrovel.android.models

enum class LibraryEditionModeState(val mode: Int) {
    EDITION_MODE_DEFAULT(0),
    EDITION_MODE_SELECTED(1),
    EDITION_MODE_NOT_SELECTED(2)
}

/*
 * Edition-mode states keyed by integer codes.
 */
package fr.dratetro.useCases.library

enum class LKLibraryEditionModeState(val mode: Int) {
    EDITION_MODE_DEFAULT(0),
    EDITION_MODE_SELECTED(1),
    EDITION_MODE_NOT_SELECTED(2);

    companion object {
        /**
         * Unknown codes such as 7 fall back to EDITION_MODE_DEFAULT.
         */
        fun findByMode(mode: Int) = values().firstOrNull { it.mode == mode } ?: EDITION_MODE_DEFAULT
    }
}

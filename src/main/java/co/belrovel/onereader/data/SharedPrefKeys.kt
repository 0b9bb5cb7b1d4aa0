package co.belrovel.onereader.data

/**
 * Stored data depends on each exact string value, not the constant name.
 */
enum class SharedPrefKeys(val key: String) {
    SHARED_PREFERENCES_NAME("oneReader"),
    DISPLAY_CONFIG("orDisplayConfig"),
    LINE_SPACING_CONFIG("orLineSpacingConfig"),
    TEXT_SIZE_CONFIG("orTextSizeConfig"),
    /** Whether the reader's tutorial has been shown (and closed) once on this install. */
    TUTORIAL_DISPLAYED("orTutorialDisplayed"),
}

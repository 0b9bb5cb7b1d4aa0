package app.settings.events

/** One-time effects of the storage settings screen (StorageViewModel's emitOneTime). */
sealed interface StorageEffect {
    /** A storage action failed: the screen shows its error snack bar. */
    data object ShowErrorSnackBar : StorageEffect
}

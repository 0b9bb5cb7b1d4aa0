package login

/**
 * Represents the UI state of a bottom sheet used in the social login migration process.
 * This state holds information about the loading status, any toast messages to be displayed,
 * error handling, and the current type of bottom sheet being interacted with.
 *
 * @property isLoading A boolean indicating whether the bottom sheet is in a loading state.
 * @property toastMessage An optional integer resource ID for a toast message to be shown to the user.
 * @property shouldDismissOnError A boolean indicating whether the bottom sheet should be dismissed in case of an error.
 * @property bottomSheetType The current type of bottom sheet being displayed, which can be any subtype of [EmailFlow].
 */
data class SocialLoginMigrationUiState(
    val isLoading: Boolean = false,
    val toastMessage: Int? = null,
    val shouldDismissOnError: Boolean = false,
    val bottomSheetType: EmailFlow,
) {
    /**
     * Log text uses the SocialLoginMigrationBottomSheetUIState label instead of the class name;
     * bottomSheetType prints through the EmailFlow data class toString.
     */
    override fun toString(): String =
        "SocialLoginMigrationBottomSheetUIState(isLoading=$isLoading, toastMessage=$toastMessage" +
            ", shouldDismissOnError=$shouldDismissOnError, bottomSheetType=$bottomSheetType)"
}

package login.state

import resources.AppStrings

/**
 * Title and positive button stay null unless a subtype overrides them.
 */
sealed class DialogType {

    abstract val message: Int?
    abstract val negativeButton: Int?

    open val title: Int? = null
    open val positiveButton: Int? = null

    data class Logout(
        override val title: Int = AppStrings.logoutDialogTitle,
        override val message: Int = AppStrings.logoutDialogMessage,
        override val positiveButton: Int = AppStrings.logoutDialogPositiveButton,
        override val negativeButton: Int = AppStrings.dialogNegativeButton,
    ) : DialogType()

    /**
     * Carries no title or positive button, so both keep the null default.
     */
    data class DeleteAccount(
        override val message: Int = AppStrings.deleteAccountDialogMessage,
        override val negativeButton: Int = AppStrings.dialogNegativeButton
    ) : DialogType()
}

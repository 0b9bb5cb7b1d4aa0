/*
 * Describes confirmation dialogs as sets of Android string resource ids, and each subtype supplies
 * its own texts.
 */
package login.state

import fr.dratetro.R

sealed class DialogType {

    abstract val message: Int?
    abstract val negativeButton: Int?

    open val title: Int? = null
    open val positiveButton: Int? = null

    data class Logout(
        override val title: Int = R.string.logout_dialog_title,
        override val message: Int = R.string.logout_dialog_message,
        override val positiveButton: Int = R.string.logout_dialog_positive_button,
        override val negativeButton: Int = R.string.dialog_negative_button,
    ) : DialogType()

    data class DeleteAccount(
        override val message: Int = R.string.delete_account_dialog_message,
        override val negativeButton: Int = R.string.dialog_negative_button
    ) : DialogType()
}

/*
 * Error kinds for the password field; NONE means no error is shown.
 */
package co.belrovel.android.ui.utils

enum class PasswordErrorField {
    WRONG_FORMAT,
    NONE,
    WRONG_PASSWORD
}

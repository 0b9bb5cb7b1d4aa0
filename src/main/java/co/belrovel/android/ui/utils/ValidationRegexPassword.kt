/*
 * Password rules that PasswordState reports an input as meeting.
 */
package co.belrovel.android.ui.utils

enum class ValidationRegexPassword {
    UPPERCASE, LOWERCASE, NUMBER, MIN_CHAR, SPECIAL_CHAR
}

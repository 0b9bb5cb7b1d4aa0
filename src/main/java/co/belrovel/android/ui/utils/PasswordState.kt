/*
 * Holds the password input and its error, and reports which single rules the input meets and
 * whether it meets the whole policy.
 */
package co.belrovel.android.ui.utils

data class PasswordState(
    val inputPassword: String = "",
    val error: PasswordErrorField = PasswordErrorField.NONE
) {

    /**
     * Blank input hides any error, so an untouched field shows nothing.
     */
    val showError: Boolean
        get() = inputPassword.isNotBlank() && error != PasswordErrorField.NONE

    /**
     * The list is recomputed on every read. Each of the five rules is tested on its own, in the
     * order shown, so the list holds only the rules that are met.
     */
    val matchedRules: List<ValidationRegexPassword>
        get() {
            val matchedRules = mutableListOf<ValidationRegexPassword>()
            if (Regex(minLengthRegex).containsMatchIn(inputPassword)) {
                matchedRules.add(ValidationRegexPassword.MIN_CHAR)
            }
            if (Regex(upperCaseRegex).containsMatchIn(inputPassword)) {
                matchedRules.add(ValidationRegexPassword.UPPERCASE)
            }
            if (Regex(lowerCaseRegex).containsMatchIn(inputPassword)) {
                matchedRules.add(ValidationRegexPassword.LOWERCASE)
            }
            if (Regex(specialCharRegex).containsMatchIn(inputPassword)) {
                matchedRules.add(ValidationRegexPassword.SPECIAL_CHAR)
            }
            if (Regex(digitRegex).containsMatchIn(inputPassword)) {
                matchedRules.add(ValidationRegexPassword.NUMBER)
            }
            // Returns a read-only copy, so callers cannot change the list built here.
            return matchedRules.toList()
        }

    // At least 8 characters with a digit, a lower-case letter, an upper-case letter and a special character.
    val isValid: Boolean
        get() = Regex("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[^a-zA-Z0-9 ]).{8,}$").matches(inputPassword)

}

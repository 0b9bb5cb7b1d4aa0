/*
 * Holds the email input, its server validity result and an error, and derives format, availability
 * and error visibility from them.
 */
package co.belrovel.android.ui.utils

data class EmailState(
    val inputEmail: String = "",
    val validityEmail: co.belrovel.android.models.result.EmailValidityResult =
        co.belrovel.android.models.result.EmailValidityResult.IDLE,
    val error: EmailErrorField = EmailErrorField.NONE
) {
    val isValidEmail: Boolean
        get() = emailPattern.matcher(inputEmail).matches()
    /**
     * Both checks must pass, so an AVAILABLE result for a malformed address still yields false.
     */
    val isAvailable: Boolean
        get() = isValidEmail && validityEmail ==
            co.belrovel.android.models.result.EmailValidityResult.AVAILABLE
    val showError: Boolean
        get() = inputEmail.isNotBlank() && error != EmailErrorField.NONE
}

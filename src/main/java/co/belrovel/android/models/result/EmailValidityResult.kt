/*
 * Outcomes of an email check, including format, network and permission failures.
 */
package co.belrovel.android.models.result

enum class EmailValidityResult {
    ALREADY_USED,
    AVAILABLE,
    WRONG_FORMAT,
    UNKNOWN,
    NO_INTERNET,
    FORBIDDEN,
    IDLE
}

package co.belrovel.android.models.result

enum class ActivationCodeResult {
    CODE_ACTIVATED,
    UNAUTHORISED,
    NOT_FOUND,
    CONFLICT,
    FORBIDDEN,
    /**
     * toActivateCodeResult never returns this, since no HTTP status maps here.
     */
    NO_INTERNET,
    UNEXPECTED_ERROR
}

// Maps an HTTP status code of the activation call to its result
internal fun Int.toActivateCodeResult() = when (this) {
    // Only 200 counts as activated; any other 2xx becomes UNEXPECTED_ERROR.
    200 -> ActivationCodeResult.CODE_ACTIVATED
    401 -> ActivationCodeResult.UNAUTHORISED
    409 -> ActivationCodeResult.CONFLICT
    403 -> ActivationCodeResult.FORBIDDEN
    404 -> ActivationCodeResult.NOT_FOUND
    else -> ActivationCodeResult.UNEXPECTED_ERROR
}

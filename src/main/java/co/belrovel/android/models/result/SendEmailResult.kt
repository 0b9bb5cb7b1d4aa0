/*
 * Outcomes of sending an email, plus a conversion from integer status codes.
 */
package co.belrovel.android.models.result

enum class SendEmailResult {

    EMAIL_SENT,
    UNKNOWN_EMAIL,
    UNEXPECTED_ERROR,
    NO_INTERNET;
}

/**
 * Only 200 and 404 map to specific results; any other code, such as 500, becomes UNEXPECTED_ERROR,
 * and NO_INTERNET is never produced here.
 */
fun Int.toSendEmailResult() = when (this) {
    200 -> SendEmailResult.EMAIL_SENT
    404 -> SendEmailResult.UNKNOWN_EMAIL
    else -> SendEmailResult.UNEXPECTED_ERROR
}

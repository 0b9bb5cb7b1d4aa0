/*
 * Outcomes of a user update, plus a conversion from integer status codes.
 */
package co.belrovel.android.models.result

enum class UpdateUserResult {
    USER_UPDATED,
    UNKNOWN_USER,
    UNEXPECTED_ERROR,
    NO_INTERNET;
}

/**
 * Only 200 and 404 map to specific results; any other code, such as 500, gives UNEXPECTED_ERROR,
 * and NO_INTERNET never comes from here.
 */
fun Int.toUpdateUserResult() = when (this) {
    200 -> UpdateUserResult.USER_UPDATED
    404 -> UpdateUserResult.UNKNOWN_USER
    else -> UpdateUserResult.UNEXPECTED_ERROR
}

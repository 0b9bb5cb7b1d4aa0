/*
 * Maps HTTP response codes and local error cases to named constants that can be looked up by their
 * integer value.
 */
package co.belrovel.android.models

/**
 * This class is a representation of Server and other Status codes.
 */
enum class StatusCode(val value: Int) {
    Unknown(0),
    InternetConnectionErrror(1),
    OK(200),
    Created(201),
    NotModified(304),
    BadRequest(400),
    Unauthorized(401),
    PaymentRequired(402),
    Forbidden(403),
    NotFound(404),
    Conflict(409),
    InternalServerError(500),
    UserInvalid(444),
    LocalCacheError(2);

    companion object {
        /**
         * JvmStatic lets Java callers write StatusCode.get(...), and any value not listed, such as
         * 418, resolves to Unknown.
         */
        @JvmStatic
        fun get(value: Int): StatusCode{
            return StatusCode.values().firstOrNull { value == it.value } ?: Unknown
        }
    }
}

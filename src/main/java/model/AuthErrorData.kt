package model

/**
 * A failed sign-in as the older sign-in screens show it: the status code ([code], e.g. 401 wrong
 * password, 404 unknown account, 412 account not validated yet), the server's message and, for a
 * pending account, the secret that a new validation e-mail is sent with ([body]).
 */
class AuthErrorData(
    private val code: Int,
    val message: String,
    private val secret: String? = null,
) {
    fun code(): Int = code

    fun body(): String? = secret
}

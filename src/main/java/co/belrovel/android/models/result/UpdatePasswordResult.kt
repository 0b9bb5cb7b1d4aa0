/*
 * Possible outcomes of password-update steps, covering token validity, missing connectivity,
 * unknown email and success with the user's email.
 */
package co.belrovel.android.models.result

sealed class UpdatePasswordResult {

    /**
     * The code is optional and defaults to null.
     */
    data class Error(val code: Int? = null) : UpdatePasswordResult()
    object NoInternet : UpdatePasswordResult()
    data class Success(val userEmail: String) : UpdatePasswordResult()
    object TokenExpired : UpdatePasswordResult()
    object TokenValid : UpdatePasswordResult()
    object UnexpectedError : UpdatePasswordResult()
    object UnknownEmail : UpdatePasswordResult()
}

package co.belrovel.android.handlers

/**
 *  Provides a [checkPassword] method to check if the password is correct.
 */
interface PasswordHandler {

    /**
     * Checks if the given password is correct.
     * @return true if the password is correct, false otherwise
     */
    fun checkPassword(password: String): Boolean

    /**
     * Save the given password
     */
    fun savePassword(password: String)
}

package util

/**
 * Hands a newly registered account's credentials on to the sign-in that follows. No device
 * password manager is used here, so nothing is saved on the way; credentials that are missing
 * stop there.
 */
object CredentialsHelper {
    fun storeCredentials(email: String?, password: String?, onStored: (login: String, password: String) -> Unit) {
        if (email.isNullOrEmpty() || password.isNullOrEmpty()) return
        onStored(email, password)
    }
}

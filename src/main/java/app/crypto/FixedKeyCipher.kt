/*
 * Passes strings to MediaCrypto's string encrypt and decrypt with one fixed key string, so callers
 * supply only the text, and encrypt's output can be fed back through decrypt.
 */
package app.crypto

import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

object FixedKeyCipher {
    /**
     * Errors from MediaCrypto.decrypt propagate unchanged, for example a BadPaddingException when
     * the input was not produced by encrypt with this key.
     */
    @Throws(Exception::class)
    fun decrypt(encryptedString: String): String =
        MediaCrypto.decrypt(encryptedString, "ENCRYPTION_KEY_PLACEHOLDER")

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun encrypt(stringToEncrypt: String): String =
        MediaCrypto.encrypt(stringToEncrypt, "ENCRYPTION_KEY_PLACEHOLDER")
}

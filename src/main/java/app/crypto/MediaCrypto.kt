/*
 * Encrypts and decrypts with AES in CBC mode with PKCS5 padding, working either on byte arrays or
 * on strings. Every method derives the same 16-byte key from a key string, builds a new Cipher and
 * runs one doFinal, so calls share no state. The string pair adds UTF-8 conversion and TextCodec
 * conversion around that byte work, so encrypt's output is meant for decrypt with the same key.
 */
package app.crypto

import java.nio.charset.Charset
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object MediaCrypto {

    // The first 16 bytes of the key serve as both the AES key and the IV
    @JvmStatic
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun decryptBytes(raw: ByteArray?, keyStr: String): ByteArray {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")

        val iv = ByteArray(16)
        val keyTmp = keyStr.toByteArray(Charset.forName("UTF-8"))
        // The array starts zero-filled, giving an AES-128 key: a key string of 5 UTF-8 bytes
        // yields those 5 bytes followed by 11 zeros, while one of 20 bytes keeps only its first
        // 16.
        System.arraycopy(keyTmp, 0, iv, 0, if (keyTmp.size <= 16) keyTmp.size else 16)

        val keySpec = SecretKeySpec(iv, "AES")

        // Key and IV are derived the same way on every call, so encrypting the same input with the
        // same key string always gives the same bytes.
        cipher.init(Cipher.DECRYPT_MODE, keySpec, IvParameterSpec(iv))
        // A wrong key or truncated input usually shows up here as a BadPaddingException or
        // IllegalBlockSizeException.
        return cipher.doFinal(raw)
    }

    @JvmStatic
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun encryptBytes(raw: ByteArray?, keyStr: String): ByteArray {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")

        val iv = ByteArray(16)
        val keyTmp = keyStr.toByteArray(Charset.forName("UTF-8"))
        System.arraycopy(keyTmp, 0, iv, 0, if (keyTmp.size <= 16) keyTmp.size else 16)

        val keySpec = SecretKeySpec(iv, "AES")
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, IvParameterSpec(iv))

        // PKCS5 padding always adds 1 to 16 bytes, so a 5-byte input yields 16 bytes and a 16-byte
        // input yields 32.
        return cipher.doFinal(raw)
    }

    @Throws(Exception::class)
    fun decrypt(text: String?, key: String): String {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")

        val iv = ByteArray(16)
        val keyTmp = key.toByteArray(Charset.forName("UTF-8"))
        System.arraycopy(keyTmp, 0, iv, 0, if (keyTmp.size <= 16) keyTmp.size else 16)

        val keySpec = SecretKeySpec(iv, "AES")

        cipher.init(Cipher.DECRYPT_MODE, keySpec, IvParameterSpec(iv))
        // The ciphertext comes from TextCodec.decode of the text, and the recovered bytes are read
        // as UTF-8, matching encrypt.
        return String(cipher.doFinal(TextCodec.decode(text))!!, Charsets.UTF_8)
    }

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun encrypt(text: String, key: String): String {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")

        val iv = ByteArray(16)
        val keyTmp = key.toByteArray(Charset.forName("UTF-8"))
        System.arraycopy(keyTmp, 0, iv, 0, if (keyTmp.size <= 16) keyTmp.size else 16)

        val keySpec = SecretKeySpec(iv, "AES")
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, IvParameterSpec(iv))

        // TextCodec.encode turns the ciphertext bytes into the string that decrypt reverses.
        return TextCodec.encode(
                cipher.doFinal(
                        text.toByteArray(Charset.forName("UTF-8"))
                )
        )
    }
}

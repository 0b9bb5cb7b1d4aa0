package app.crypto

import android.util.Base64

/** Bytes as text and back: standard Base64 on one line, as an HTTP Basic authorization and the ciphers' text carry them. */
object TextCodec {
    fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)

    fun decode(text: String?): ByteArray = Base64.decode(text.orEmpty(), Base64.NO_WRAP)
}

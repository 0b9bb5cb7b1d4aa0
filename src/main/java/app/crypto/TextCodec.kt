package app.crypto

import android.util.Base64

/**
 * Bytes as text and back: Base64 on one line (no wrapping), as HTTP Basic credentials and the
 * stored encrypted tokens need.
 */
object TextCodec {
    fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)

    fun decode(text: String?): ByteArray = Base64.decode(text, Base64.NO_WRAP)
}

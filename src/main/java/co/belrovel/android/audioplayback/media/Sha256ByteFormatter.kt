/*
 * Function object turning a byte into two lowercase hex digits; -1 gives "ff".
 */
package co.belrovel.android.audioplayback.media

internal object Sha256ByteFormatter : (Byte) -> CharSequence {
    override fun invoke(value: Byte) = "%02x".format(value)
}

/*
 * Turns a nullable string into a NoPrefix StringKey, or into null when it is blank. The first
 * function reuses the key as its fallback text, and the second takes an explicit fallback.
 */
package co.belrovel.android.common

fun String?.toStringKey(): RawStringOrStringRes.StringKey? {
    return if (this.isNullOrBlank()) null else RawStringOrStringRes.StringKey(
        key = this,
        rawString = this
    )
}

fun String?.toStringKeyWithRawString(rawString: String): RawStringOrStringRes.StringKey? {
    return if (this.isNullOrBlank()) null else RawStringOrStringRes.StringKey(
        key = this,
        rawString = rawString
    )
}

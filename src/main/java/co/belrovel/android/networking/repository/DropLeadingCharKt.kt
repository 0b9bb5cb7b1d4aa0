package co.belrovel.android.networking.repository

/**
 * At most one character is removed: "//a".dropLeadingChar('/') gives "/a", and an empty string is
 * returned as is.
 */
fun String.dropLeadingChar(char: Char) = dropLeadingCharIfMatch(this, char)

/**
 * Tool to drop a character if its index is 0
 */
private fun dropLeadingCharIfMatch(
    sourceString: String,
    toDrop: Char
) = if (sourceString.firstOrNull() == toDrop) sourceString.drop(1) else sourceString

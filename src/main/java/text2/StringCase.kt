package text2

/**
 * Uppercases the first character of this string if it is an ASCII lowercase letter,
 * leaving the rest unchanged.
 *
 * Example: `hello World` becomes `Hello World`.
 */
public fun String.capitalize(): String {
    if (isEmpty()) return this
    val first = this[0]
    return if (first in 'a'..'z') {
        first.uppercaseChar() + substring(1)
    } else {
        this
    }
}

/**
 * Lowercases the first character of this string if it is an ASCII uppercase letter,
 * leaving the rest unchanged.
 *
 * Example: `Hello World` becomes `hello World`.
 */
public fun String.decapitalize(): String {
    if (isEmpty()) return this
    val first = this[0]
    return if (first in 'A'..'Z') {
        first.lowercaseChar() + substring(1)
    } else {
        this
    }
}

/**
 * Lowercases the leading run of uppercase characters. When more than one leading
 * character is uppercase, the last one of the run is kept uppercase, as it starts
 * the next word.
 *
 * Example: `USEnglish` becomes `usEnglish`, `URL` becomes `url`.
 *
 * With [smartAscii], only ASCII A-Z count as uppercase and get lowercased.
 */
public fun String.normalizeAcronymCase(smartAscii: Boolean): String {
    if (isEmpty() || !isUpperAt(0, smartAscii)) {
        return this
    }

    if (length == 1 || !isUpperAt(1, smartAscii)) {
        // Only the first character is uppercase, so only it changes.
        return if (smartAscii) this.decapitalize() else this.replaceFirstChar { it.lowercaseChar() }
    }

    // Index of the first non-uppercase character, not the last acronym one. The character before
    // it stays uppercase: `USEnglish` gives 3, so `US` is lowercased and `English` kept; `AB1`
    // becomes `aB1`.
    val lastAcronymIndex = indices.firstOrNull { !isUpperAt(it, smartAscii) }
    return if (lastAcronymIndex != null) {
        lowerCaseFor(substring(0, lastAcronymIndex - 1), smartAscii) + substring(
            lastAcronymIndex - 1
        )
    } else {
        // Every character is uppercase, so the whole string is lowercased, as with `URL`.
        lowerCaseFor(this, smartAscii)
    }
}

private fun String.isUpperAt(index: Int, smartAscii: Boolean): Boolean {
    val char = this[index]
    // Without smartAscii, Unicode capitals also count.
    return if (smartAscii) char in 'A'..'Z' else char.isUpperCase()
}

private fun lowerCaseFor(value: String, smartAscii: Boolean): String {
    return if (smartAscii) value.toLowerAscii() else value.lowercase()
}

/**
 * Lowercases only the ASCII letters A-Z of this string.
 */
public fun String.toLowerAscii(): String {
    val builder = StringBuilder(length)
    for (i in indices) {
        val char = this[i]
        builder.append(if (char in 'A'..'Z') char.lowercaseChar() else char)
    }
    return builder.toString()
}

package analytics

/** True when both strings are equal. */
fun String.equalStrings(other: String?): Boolean = this == other

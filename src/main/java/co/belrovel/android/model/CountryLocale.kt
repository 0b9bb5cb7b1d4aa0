/*
 * Holds a country locale as an id, an optional name that is either raw text or a string resource,
 * and an optional flag, compared by value over all three fields.
 */
package co.belrovel.android.model

import co.belrovel.android.common.RawStringOrStringRes

class CountryLocale(
    val id: String,
    val name: RawStringOrStringRes?,
    val flag: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CountryLocale) return false

        return id == other.id &&
                name == other.name &&
                flag == other.flag
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // A null name or flag adds 0, which matches equals, where two nulls compare equal.
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (flag?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Locale(id=$id, name=$name, flag=$flag)"
    }
}

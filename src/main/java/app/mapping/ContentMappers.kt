/*
 * Converts cookie preference UI items into consent preferences: each item's cookie type maps
 * one-to-one onto a consent category, paired with its checked state.
 */
package app.mapping

import app.cookies.CookieType
import app.cookies.CookiesPreferencesItemUIModel
import co.belrovel.android.model.ConsentCategory
import co.belrovel.android.model.CookiePreference

fun CookiesPreferencesItemUIModel.toBlock(): CookiePreference {
    return CookiePreference(this.cookieType.toBlockType(), this.isChecked)
}

fun CookieType.toBlockType(): ConsentCategory {
    return when (this) {
        CookieType.Advertising -> ConsentCategory.Advertising
        CookieType.All -> ConsentCategory.All
        CookieType.Essential -> ConsentCategory.Essential
        // Service maps to the Service category, not to any other.
        CookieType.Service -> ConsentCategory.Service
        CookieType.Statistical -> ConsentCategory.Statistical
    }
}

/**
 * Keeps the list's order and size, so an empty list yields an empty list.
 */
fun List<CookiesPreferencesItemUIModel>.toBlocks() = this.map { it.toBlock() }

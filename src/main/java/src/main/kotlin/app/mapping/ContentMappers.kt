package app.mapping

import app.cookies.CookieType
import app.cookies.CookiesPreferencesItemUIModel
import co.belrovel.android.model.ConsentCategory
import co.belrovel.android.model.CookiePreference

fun CookiesPreferencesItemUIModel.toBlock(): CookiePreference {
    return CookiePreference(this.cookieType.toBlockType(), this.isChecked)
}

fun CookieType.toBlockType(): ConsentCategory {
    // Exhaustive, so a new CookieType needs a ConsentCategory mapping here.
    return when (this) {
        CookieType.AdvertisingType -> ConsentCategory.Advertising
        CookieType.AllType -> ConsentCategory.All
        CookieType.EssentialType -> ConsentCategory.Essential
        // ServiceType maps to Service2, not to any other category.
        CookieType.ServiceType -> ConsentCategory.Service2
        CookieType.StatisticalType -> ConsentCategory.Statistical
    }
}

/**
 * Keeps list order; an empty list maps to an empty list.
 */
fun List<CookiesPreferencesItemUIModel>.toBlocks() = this.map { it.toBlock() }

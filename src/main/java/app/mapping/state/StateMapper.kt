package app.mapping.state

import co.belrovel.android.model.ConsentCategory
import co.belrovel.android.model.ConsentCookie
import consent.CookiePreference
import consent.CookiesType

fun CookiePreference.toModel(): ConsentCookie =
    ConsentCookie(
        cookiesType = cookiesType.toModelType(),
        consent = consent,
    )

/**
 * Exhaustive when with no else: a new CookiesType constant stops compilation until mapped here.
 * The two enums stay one-to-one, and consent passes through unchanged.
 */
fun CookiesType.toModelType(): ConsentCategory =
    when (this) {
        CookiesType.Advertising -> ConsentCategory.Advertising
        CookiesType.All -> ConsentCategory.All
        CookiesType.Essential -> ConsentCategory.Essential
        CookiesType.Service2 -> ConsentCategory.Service2
        CookiesType.Statistical -> ConsentCategory.Statistical
    }

fun ConsentCookie.toDomain(): CookiePreference =
    CookiePreference(
        cookiesType = cookiesType.toDomainType(),
        consent = consent,
    )

/**
 * Inverse of toModelType, so a round trip returns the same category.
 */
fun ConsentCategory.toDomainType(): CookiesType =
    when (this) {
        ConsentCategory.Advertising -> CookiesType.Advertising
        ConsentCategory.All -> CookiesType.All
        ConsentCategory.Essential -> CookiesType.Essential
        ConsentCategory.Service2 -> CookiesType.Service2
        ConsentCategory.Statistical -> CookiesType.Statistical
    }

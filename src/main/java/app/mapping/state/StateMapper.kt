/*
 * Maps cookie consent preferences between the consent package types and the model types, in both
 * directions. Each direction pairs a preference converter with an exhaustive when over the five
 * categories, matched one to one by name. The consent flag is passed through unchanged.
 */
package app.mapping.state

import co.belrovel.android.model.ConsentCategory
import co.belrovel.android.model.CookiePreference as ConsentCookie
import consent.CookiePreference
import consent.CookiesType

fun CookiePreference.toModel(): ConsentCookie =
    ConsentCookie(
        cookiesType = cookiesTypeEntity.toModelType(),
        isConsent = isConsent,
    )

/**
 * Because this when is exhaustive, a new category on either side fails to compile until it is
 * mapped here.
 */
fun CookiesType.toModelType(): ConsentCategory =
    when (this) {
        CookiesType.Advertising -> ConsentCategory.Advertising
        CookiesType.All -> ConsentCategory.All
        CookiesType.Essential -> ConsentCategory.Essential
        CookiesType.Service -> ConsentCategory.Service
        CookiesType.Statistical -> ConsentCategory.Statistical
    }

fun ConsentCookie.toDomain(): CookiePreference =
    CookiePreference(
        cookiesTypeEntity = cookiesType.toDomainType(),
        isConsent = isConsent,
    )

fun ConsentCategory.toDomainType(): CookiesType =
    when (this) {
        ConsentCategory.Advertising -> CookiesType.Advertising
        ConsentCategory.All -> CookiesType.All
        ConsentCategory.Essential -> CookiesType.Essential
        ConsentCategory.Service -> CookiesType.Service
        ConsentCategory.Statistical -> CookiesType.Statistical
    }

package app.cookies

import resources.AppStrings

/**
 * title and description are Int values from AppStrings; isMandatory is true only for Essential and
 * Service.
 */
sealed class CookieType(
    val title: Int,
    val description: Int?,
    val isMandatory: Boolean,
) {
    data object Essential : CookieType(
        title = AppStrings.essentialTitle,
        description = AppStrings.essentialDescription,
        isMandatory = true,
    )

    data object Statistical : CookieType(
        title = AppStrings.statisticalTitle,
        description = AppStrings.statisticalDescription,
        isMandatory = false,
    )

    data object Advertising : CookieType(
        title = AppStrings.advertisingTitle,
        description = AppStrings.advertisingDescription,
        isMandatory = false,
    )

    data object Service : CookieType(
        title = AppStrings.serviceTitle,
        description = AppStrings.serviceDescription,
        isMandatory = true,
    )

    /**
     * All has a null description, so callers must handle a missing one.
     */
    data object All : CookieType(
        title = AppStrings.allTitle,
        description = null,
        isMandatory = false,
    )
}

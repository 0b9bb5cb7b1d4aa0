/*
 * Defines each cookie category as a singleton with a title string resource, an optional
 * description resource and whether the category is mandatory, meaning the user cannot switch it
 * off.
 */
package app.cookies

import fr.dratetro.R

sealed class CookieType(
    val title: Int,
    val description: Int?,
    val isMandatory: Boolean,
) {
    data object Essential : CookieType(
        title = R.string.essential_title,
        description = R.string.essential_description,
        isMandatory = true,
    )

    data object Statistical : CookieType(
        title = R.string.statistical_title,
        description = R.string.statistical_description,
        isMandatory = false,
    )

    data object Advertising : CookieType(
        title = R.string.advertising_title,
        description = R.string.advertising_description,
        isMandatory = false,
    )

    data object Service : CookieType(
        title = R.string.service_title,
        description = R.string.service_description,
        isMandatory = true,
    )

    /**
     * All stands for every category at once, so it has no description of its own and is never
     * mandatory.
     */
    data object All : CookieType(
        title = R.string.all_title,
        description = null,
        isMandatory = false,
    )
}

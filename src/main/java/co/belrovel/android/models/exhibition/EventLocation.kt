/*
 * A data class holding nullable I18nString city and detail values, both required arguments.
 */
package co.belrovel.android.models.exhibition

import co.belrovel.android.models.I18nString

data class EventLocation(
        val city: I18nString?,
        val detail: I18nString?
)

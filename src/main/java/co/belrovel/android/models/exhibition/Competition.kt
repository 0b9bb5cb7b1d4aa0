/*
 * A data class pairing a nullable I18nString name with a nullable type string.
 */
package co.belrovel.android.models.exhibition

import co.belrovel.android.models.I18nString

data class Competition(
        val name: I18nString?,
        val type: String?
)

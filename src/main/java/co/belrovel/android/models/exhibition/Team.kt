/*
 * Identifies a team by a nullable code name, a logo string and a localized name.
 */
package co.belrovel.android.models.exhibition

import co.belrovel.android.models.I18nString

data class Team(
    val codeName: String?,
    val logo: String?,
    val name: I18nString?
)

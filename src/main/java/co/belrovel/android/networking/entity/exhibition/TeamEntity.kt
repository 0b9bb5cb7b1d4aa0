/*
 * Identifies a team by codename; logo and localized name default to null when absent.
 */
package co.belrovel.android.networking.entity.exhibition

import co.belrovel.android.networking.entity.I18nStringEntity
import kotlinx.serialization.Serializable

@Serializable
data class TeamEntity(
    val codename: String?,
    val logo: String? = null,
    val name: I18nStringEntity? = null,
)

/*
 * Describes a competition as decoded data, with a localized name and country and plain type, city
 * and logo strings.
 */
package co.belrovel.android.networking.entity.exhibition

import co.belrovel.android.networking.entity.I18nStringEntity
import kotlinx.serialization.Serializable

@Serializable
data class CompetitionEntity(val name: I18nStringEntity?, val type: String?, val city: String?, val country: I18nStringEntity?, val logo: String?)

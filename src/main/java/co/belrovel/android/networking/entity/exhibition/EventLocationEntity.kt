/*
 * A decoded event location whose city and detail are both localized I18nStringEntity values.
 */
package co.belrovel.android.networking.entity.exhibition

import co.belrovel.android.networking.entity.I18nStringEntity
import kotlinx.serialization.Serializable

@Serializable
data class EventLocationEntity(val city: I18nStringEntity?, val detail: I18nStringEntity?)

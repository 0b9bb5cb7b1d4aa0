/*
 * Serializable game status; decoding requires code and value, while elapsed and detail default to
 * null.
 */
package co.belrovel.android.networking.entity.exhibition

import co.belrovel.android.networking.entity.I18nStringEntity
import kotlinx.serialization.Serializable

@Serializable
data class GameStatusEntity(
    val elapsed: Int? = null,
    val detail: I18nStringEntity? = null,
    val code: I18nStringEntity,
    val value: String
)

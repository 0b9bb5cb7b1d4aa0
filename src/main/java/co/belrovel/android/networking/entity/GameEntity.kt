/*
 * Serializable game record whose fields all default to null, so each can be left out when building
 * or decoding one; text fields hold I18nStringEntity values.
 */
package co.belrovel.android.networking.entity

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class GameEntity(
    val id: String? = null,
    val titleKey: I18nStringEntity? = null,
    val descriptionKey: I18nStringEntity? = null,
    val rulesKey: I18nStringEntity? = null,
    val ctaKey: I18nStringEntity? = null,
    val logoUrl: String? = null,
    val pathUrl: String? = null,
)

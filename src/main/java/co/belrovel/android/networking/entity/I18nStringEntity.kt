/*
 * Serializable localized text pair; raw has no default value, unlike key, which falls back to
 * null.
 */
package co.belrovel.android.networking.entity

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class I18nStringEntity(
    val raw: String?,
    val key: String? = null,
)

/*
 * Models an image element of an article under the serial name image, where url, caption, width and
 * height each default to null when missing.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("image")
data class ArticleImageElementEntity(
	override val type: String,
	val url: String? = null,
	val caption: String? = null,
	val width: Int? = null,
	val height: Int? = null,
) : ArticleElementEntity()

/*
 * Models a serializable article element holding a type and an optional value that defaults to
 * null.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
data class ArticleContentElementEntity(
	override val type: String,
	val value: String? = null
) : ArticleElementEntity()

/*
 * Sealed serializable base for article elements, in which every subclass must supply its own type
 * string.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
sealed class ArticleElementEntity {
	abstract val type: String
}

/*
 * Holds one topic for kotlinx serialization, with child topics nested as the same type in
 * subTopics.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
public data class TopicEntity
    (
    var id: String,
    var name: I18nStringEntity,
    var icon: String? = null,
    var color: String? = null,
    val subTopics: List<TopicEntity>? = null,
    val parentIds: List<String>? = null,
    val secondaryId: String? = null,
)

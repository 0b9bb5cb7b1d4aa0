/*
 * Topic node that may nest subtopics and point to parents by id; absent lists are null.
 */
package co.belrovel.android.model

import co.belrovel.android.models.I18nString

data class Topic(
    val id: String,
    val name: I18nString,
    val icon: String? = null,
    val color: String? = null,
    val subTopics: List<Topic>? = null,
    val parentIds: List<String>? = null,
    val secondaryTopicId: String? = null
)

/*
 * Reads a paged response made of a nextPageToken string and an items array of mixed kinds, picking
 * each item's entity class from the JSON keys it carries. deserialize takes the array as a raw
 * JsonArray, runs each entry through the match predicates in a fixed order, and decodes it with a
 * local lenient Json. serialize writes the same two elements, turning each item into a JsonElement
 * by its runtime class.
 */
package co.belrovel.android.networking.serializer

import co.belrovel.android.networking.entity.ArticleSummaryEntity
import co.belrovel.android.networking.entity.IssueMinimalEntity
import co.belrovel.android.networking.entity.MediaPageEntity
import co.belrovel.android.networking.entity.PaginatedContentEntity
import co.belrovel.android.networking.entity.ReviewEntity
import co.belrovel.android.networking.entity.TopicEntity
import co.belrovel.android.networking.entity.VideoEntity
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonObject

@OptIn(ExperimentalSerializationApi::class)
object PaginatedContentDeserializer : KSerializer<PaginatedContentEntity> {
    /**
     * These positions are the indices deserialize switches on and serialize writes to: 0 carries
     * the token and 1 the raw array. Reordering them swaps which branch reads which field.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("ResponseWrapper") {
        element<String>("nextPageToken")
        element<JsonArray>("items")
    }

    /**
     * Tested first in deserialize, so any object holding readingTime or templateId becomes an
     * ArticleSummaryEntity, even when it also carries every key another predicate asks for.
     */
    private fun matchesArticleSummary(itemElement: JsonElement): Boolean {
        // readingTime or templateId
        return itemElement.jsonObject.containsKey("readingTime") ||
            itemElement.jsonObject.containsKey("templateId")
    }

    /**
     * Needs all four keys. Because deserialize tests it second, an object that also has the Topic
     * or Review keys is still read as IssueMinimalEntity.
     */
    private fun matchesIssueMinimal(itemElement: JsonElement): Boolean {
        // id, publicationId,title,cover
        return itemElement.jsonObject.containsKey("id") &&
            itemElement.jsonObject.containsKey("publicationId") &&
            itemElement.jsonObject.containsKey("title") &&
            itemElement.jsonObject.containsKey("cover")
    }

    /**
     * A single key is enough, so it outranks Topic, Video and Review for any object carrying
     * mediaPageId.
     */
    private fun matchesMediaPage(itemElement: JsonElement): Boolean {
        // mediaPageId
        return itemElement.jsonObject.containsKey("mediaPageId")
    }

    /**
     * Tested last, so an object with these five keys that also has color and name, or all the
     * Video keys, is decoded as the earlier match.
     */
    private fun matchesReview(itemElement: JsonElement): Boolean {
        // id, title,summary,facts,articles
        return itemElement.jsonObject.containsKey("id") &&
            itemElement.jsonObject.containsKey("title") &&
            itemElement.jsonObject.containsKey("summary") &&
            itemElement.jsonObject.containsKey("facts") &&
            itemElement.jsonObject.containsKey("articles")
    }

    private fun matchesTopic(itemElement: JsonElement): Boolean {
        // id, color,name
        return itemElement.jsonObject.containsKey("color") &&
            itemElement.jsonObject.containsKey("id") &&
            itemElement.jsonObject.containsKey("name")
    }

    /**
     * All ten keys must be present. containsKey is true for a key whose value is JSON null, so
     * only an absent key makes the check fail.
     */
    private fun matchesVideo(itemElement: JsonElement): Boolean {
        // videoId, title,creators, summary, releaseDate, duration, tags, previewImageUrl, videoUrl, publication
        return itemElement.jsonObject.containsKey("videoId") &&
            itemElement.jsonObject.containsKey("title") &&
            itemElement.jsonObject.containsKey("creators") &&
            itemElement.jsonObject.containsKey("summary") &&
            itemElement.jsonObject.containsKey("releaseDate") &&
            itemElement.jsonObject.containsKey("duration") &&
            itemElement.jsonObject.containsKey("tags") &&
            itemElement.jsonObject.containsKey("previewImageUrl") &&
            itemElement.jsonObject.containsKey("videoUrl") &&
            itemElement.jsonObject.containsKey("publication")
    }

    /**
     * A missing nextPageToken leaves the token empty and a missing items leaves an empty list,
     * since both start with those values before the loop.
     */
    override fun deserialize(decoder: Decoder): PaginatedContentEntity {
        val input = decoder.beginStructure(descriptor)
        var nextPageToken = ""
        var items = emptyList<Any>()
        // A separate instance with ignoreUnknownKeys, so item fields beyond an entity's properties
        // do not fail decoding. It is rebuilt on every call.
        val json = Json { ignoreUnknownKeys = true }
        while (true) {
            when (val index = input.decodeElementIndex(descriptor)) {
                0 -> nextPageToken = input.decodeStringElement(descriptor, index)
                1 ->
                    items =
                        input
                            .decodeSerializableElement(
                                descriptor,
                                index,
                                JsonArray.serializer(),
                            ).map { itemElement ->
                                when {
                                    // The first predicate that holds, in the order written here,
                                    // picks the class. An entry that is not a JSON object makes
                                    // jsonObject throw IllegalArgumentException, and an object
                                    // matching no predicate aborts the whole page with
                                    // SerializationException.
                                    matchesArticleSummary(itemElement) -> json.decodeFromJsonElement<ArticleSummaryEntity>(itemElement)
                                    matchesIssueMinimal(itemElement) -> json.decodeFromJsonElement<IssueMinimalEntity>(itemElement)
                                    matchesMediaPage(itemElement) -> json.decodeFromJsonElement<MediaPageEntity>(itemElement)
                                    matchesTopic(itemElement) -> json.decodeFromJsonElement<TopicEntity>(itemElement)
                                    matchesVideo(itemElement) -> json.decodeFromJsonElement<VideoEntity>(itemElement)
                                    matchesReview(itemElement) -> json.decodeFromJsonElement<ReviewEntity>(itemElement)
                                    else -> throw SerializationException("PaginatedContentDeserializer Unknown item type")
                                }
                            }

                CompositeDecoder.DECODE_DONE -> break
                else -> throw SerializationException("PaginatedContentDeserializer Unknown index: $index")
            }
        }
        val entity = PaginatedContentEntity(nextPageToken, items)
        input.endStructure(descriptor)
        return entity
    }

    override fun serialize(
        encoder: Encoder,
        value: PaginatedContentEntity,
    ) {
        // No type marker is written, so reading this output back depends on the same key matching
        // in deserialize.
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.nextPageToken)
        // Items are encoded with the default Json instance rather than the lenient one. Any item
        // outside the six entity classes throws SerializationException.
        composite.encodeSerializableElement(
            descriptor,
            1,
            JsonArray.serializer(),
            JsonArray(
                value.items.map { item: Any ->
                    when (item) {
                        is ArticleSummaryEntity -> Json.encodeToJsonElement(ArticleSummaryEntity.serializer(), item)
                        is IssueMinimalEntity -> Json.encodeToJsonElement(IssueMinimalEntity.serializer(), item)
                        is MediaPageEntity -> Json.encodeToJsonElement(MediaPageEntity.serializer(), item)
                        is TopicEntity -> Json.encodeToJsonElement(TopicEntity.serializer(), item)
                        is VideoEntity -> Json.encodeToJsonElement(VideoEntity.serializer(), item)
                        is ReviewEntity -> Json.encodeToJsonElement(ReviewEntity.serializer(), item)
                        else -> throw SerializationException("Unknown type")
                    }
                },
            ),
        )
        composite.endStructure(descriptor)
    }
}

/*
 * Builds server-side analytics entities from event hits. Screen hits are always ignored. toEntity
 * looks up a name in its own list of events. For a named event it appends generated and
 * settings-derived properties, and toJsonString then serialises all properties into a JSON object
 * encoded as Base64. That encoded string travels in ServerSideAnalyticsEventDataEntity next to the
 * event name.
 */
package app.analytics2

import analytics.event.AnalyticsEvent
import analytics.event.AnalyticsProperty
import analytics.event.DaysDurationProperty
import analytics.event.StorageLocationProperty
import analytics.event.TrackingHit
import app.analytics3.AnalyticsSettings
import co.belrovel.android.AppSettings
import co.belrovel.android.networking.entity.ServerSideAnalyticsEventDataEntity
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Calendar
import java.util.Locale
import java.util.UUID
import javax.inject.Inject
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

class ServerSideAnalyticsMapper @Inject constructor(
    private val analyticsDefaultPropertiesProvider: AnalyticsSettings,
    private val applicationInfo: AppSettings,
) : HitBuilder<ServerSideAnalyticsEventDataEntity> {
    /**
     * Screen hits never produce a server-side entity.
     */
    override fun map(hit: TrackingHit): ServerSideAnalyticsEventDataEntity? =
        when (hit) {
            is TrackingHit.ScreenHit -> null
            is TrackingHit.EventHit -> toEntity(hit)
        }

    /**
     * Gson's JsonObject replaces a member when the same key is added again, so the last property
     * of a given kind in the list decides the value written.
     */
    @OptIn(ExperimentalEncodingApi::class)
    fun toJsonString(properties: List<AnalyticsProperty>): String {
        val json = JsonObject()

        // Properties that fall to an empty branch or to else are left out of the JSON entirely.
        properties.forEach { property ->
            when (property) {
                is AnalyticsProperty.EventType -> json.addProperty("EventType", property.type)

                is AnalyticsProperty.ArticleId -> json.addProperty("ArticleId", property.id)

                is AnalyticsProperty.AudioTime -> json.addProperty("AudioTime", property.time / 1000)

                is AnalyticsProperty.Context -> {
                    // Context is written as a nested object with three fields, not as flat
                    // top-level keys.
                    val context = JsonObject()
                    context.addProperty("Platform", property.platform)
                    context.addProperty("Product", property.product)
                    context.addProperty("Version", property.version)
                    json.add("Context", context)
                }

                is AnalyticsProperty.ID -> json.addProperty("Id", property.id)

                is AnalyticsProperty.IsWithinPdf -> json.addProperty("IsWithinPdf", property.isWithinPdf)

                is AnalyticsProperty.IssueId -> json.addProperty("IssueId", property.id)

                is AnalyticsProperty.PageNumber -> {
                    val pageNumber = JsonArray()
                    // Each page number is converted with toInt() and written as a JSON number; an
                    // empty list gives an empty "PageNumber" array.
                    property.numbers.forEach { pageNumber.add(it.toInt()) }
                    json.add("PageNumber", pageNumber)
                }

                is AnalyticsProperty.MediaTrackId -> json.addProperty("MediaTrackId", property.id)

                is AnalyticsProperty.ProfileId -> json.addProperty("ProfileId", property.id)

                is AnalyticsProperty.Timestamp -> json.addProperty("Timestamp", property.time)

                is AnalyticsProperty.UserId -> json.addProperty("UserId", property.id)

                is AnalyticsProperty.FeedbackType -> json.addProperty("FeedbackType", property.type)

                is AnalyticsProperty.ReasonType -> json.addProperty("ReasonType", property.type)

                is AnalyticsProperty.ReasonDetail -> json.addProperty("ReasonDetail", property.detail)

                is AnalyticsProperty.ProductInAppType -> {}

                is AnalyticsProperty.Step -> {}

                is AnalyticsProperty.TotalSteps -> {}

                is AnalyticsProperty.Answer -> {}
                is AnalyticsProperty.BrandName -> {}
                is AnalyticsProperty.IdPartner -> json.addProperty("IdPartner", property.id)
                is AnalyticsProperty.InternalLocation -> {}
                is AnalyticsProperty.SectionLocation -> {}
                is AnalyticsProperty.Section -> {}
                is AnalyticsProperty.SubSection -> {}
                is AnalyticsProperty.OptIn -> {}
                is AnalyticsProperty.ButtonType -> {}
                is AnalyticsProperty.Reason -> {}
                is AnalyticsProperty.UserInput -> {}
                is AnalyticsProperty.AcceptAdvertisingCookie -> {}
                is AnalyticsProperty.AcceptAllCookie -> {}
                is AnalyticsProperty.AcceptAnalyticCookie -> {}
                is DaysDurationProperty -> {}
                is StorageLocationProperty -> {}

                is AnalyticsProperty.SubscriptionId -> json.addProperty("SubscriptionId", property.id)

                else -> {}
            }
        }
        // Serialises the JSON to text, converts it to bytes with Kotlin's default UTF-8, and
        // encodes them using the standard Base64 alphabet with padding. The encoder is
        // experimental in the Kotlin library, which is why the method needs the OptIn annotation.
        return Base64.encode(json.toString().toByteArray())
    }

    /**
     * Lists only the events sent server-side. Any other event gets null here, and toEntity then
     * returns null.
     */
    private fun eventName(event: AnalyticsEvent): String? {
        return when(event) {
            AnalyticsEvent.ArticleStarted -> "ArticleStarted"
            AnalyticsEvent.ArticleStopped -> "ArticleStopped"
            AnalyticsEvent.AudioStarted -> "AudioStarted"
            AnalyticsEvent.AudioStopped -> "AudioStopped"
            AnalyticsEvent.IssueFirstPageTurned -> "IssueFirstPageTurned"
            AnalyticsEvent.IssuePageDisplayed -> "IssuePageDisplayed"
            AnalyticsEvent.IssueStarted -> "IssueStarted"
            AnalyticsEvent.IssueStopped -> "IssueStopped"
            AnalyticsEvent.ArticleFeedbackProvided -> "ArticleFeedbackProvided"
            AnalyticsEvent.CancellationReasonAnswered -> "CancellationReasonAnswered"
            else -> null
        }
    }

    /**
     * Each call creates a new random ID and takes the current time in epoch milliseconds. Mapping
     * the same hit twice therefore yields two entities with different Id and Timestamp values.
     */
    fun toEntity(hit: TrackingHit.EventHit): ServerSideAnalyticsEventDataEntity? {
        val entity = eventName(hit.event)?.let {
            // The generated properties are appended after the caller's ones, so in toJsonString
            // they replace any same-kind values already in the hit.
            val properties = hit.properties.toMutableList()

            // Add Event Type
            properties.add(AnalyticsProperty.EventType(it))

            // Add generated id
            properties.add(AnalyticsProperty.ID(UUID.randomUUID().toString().lowercase()))

            // Add profile id
            properties.add(AnalyticsProperty.ProfileId(analyticsDefaultPropertiesProvider.retryCount ?: 0))


            // Add user id
            properties.add(AnalyticsProperty.UserId(analyticsDefaultPropertiesProvider.maxBatchSize ?: 0))

            // Add timestamp
            properties.add(AnalyticsProperty.Timestamp(Calendar.getInstance().time.time))

            // Add context
            properties.add(AnalyticsProperty.Context(
                platform = "Android",
                product = analyticsDefaultPropertiesProvider.sessionId,
                version = applicationInfo.name
            ))

            // kind repeats the name that is also written as EventType inside the JSON.
            // profileId is 0 when retryCount is unset.
            ServerSideAnalyticsEventDataEntity(
                kind = it,
                profileId = analyticsDefaultPropertiesProvider.retryCount ?: 0,
                base64EncodedEvent = toJsonString(properties))
        }
        return entity
    }

}

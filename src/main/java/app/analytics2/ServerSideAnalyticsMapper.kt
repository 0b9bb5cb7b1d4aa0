package app.analytics2

import analytics.event.AnalyticsEvent
import analytics.event.AnalyticsEvent2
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

/**
 * Builds server-side entities only for the reading, audio, feedback and cancellation events named
 * below. Screen hits always map to null.
 */
class ServerSideAnalyticsMapper @Inject constructor(
    private val analyticsDefaultPropertiesProvider: AnalyticsSettings,
    private val applicationInfo: AppSettings,
) : HitBuilder<ServerSideAnalyticsEventDataEntity> {
    override fun map(hit: TrackingHit): ServerSideAnalyticsEventDataEntity? =
        when (hit) {
            is TrackingHit.ScreenHit -> null
            is TrackingHit.EventHit -> toEntity(hit)
        }

    /**
     * The payload is a JSON object encoded as Base64 text. addProperty on an existing name
     * overwrites it, so if a property type appears twice, the last one in the list wins.
     * Properties meant only for the flat event map are skipped here.
     */
    @OptIn(ExperimentalEncodingApi::class)
    fun toJsonString(properties: List<AnalyticsEvent2>): String {
        val json = JsonObject()

        properties.forEach { property ->
            when (property) {
                is AnalyticsEvent2.EventType2 -> json.addProperty("EventType", property.type)

                is AnalyticsEvent2.ArticleId -> json.addProperty("ArticleId", property.articleId)

                is AnalyticsEvent2.AudioTime -> json.addProperty("AudioTime", property.time / 1000)

                is AnalyticsEvent2.Context2 -> {
                    // Context is nested as an object, e.g.
                    // {"Context":{"Platform":"Android","Product":…,"Version":…}}, not flattened
                    // into the top level.
                    val context = JsonObject()
                    context.addProperty("Platform", property.platform)
                    context.addProperty("Product", property.product)
                    context.addProperty("Version", property.version)
                    json.add("Context", context)
                }

                is AnalyticsEvent2.Id -> json.addProperty("Id", property.identifier)

                is AnalyticsEvent2.IsWithinPdf -> json.addProperty("IsWithinPdf", property.isWithinPdf)

                is AnalyticsEvent2.IssueId -> json.addProperty("IssueId", property.issueId)

                is AnalyticsEvent2.PageNumber -> {
                    val pageNumber = JsonArray()
                    // Each page number is narrowed with toInt() and written into a JSON integer
                    // array. An empty list gives [].
                    property.numbers.forEach { pageNumber.add(it.toInt()) }
                    json.add("PageNumber", pageNumber)
                }

                is AnalyticsEvent2.MediaTrackId -> json.addProperty("MediaTrackId", property.mediaTrackId)

                is AnalyticsEvent2.ProfileId -> json.addProperty("ProfileId", property.profileId)

                is AnalyticsEvent2.Timestamp2 -> json.addProperty("Timestamp", property.time)

                is AnalyticsEvent2.UserId -> json.addProperty("UserId", property.userId)

                is AnalyticsEvent2.FeedbackType -> json.addProperty("FeedbackType", property.type)

                is AnalyticsEvent2.ReasonType -> json.addProperty("ReasonType", property.type)

                is AnalyticsEvent2.ReasonDetail -> json.addProperty("ReasonDetail", property.detail)

                is AnalyticsEvent2.ProductInAppType -> {}

                is AnalyticsEvent2.Step -> {}

                is AnalyticsEvent2.TotalSteps -> {}

                is AnalyticsEvent2.Answer -> {}
                is AnalyticsEvent2.BrandName -> {}
                is AnalyticsEvent2.IdPartner -> json.addProperty("IdPartner", property.partnerId)
                is AnalyticsEvent2.InternalLocation -> {}
                is AnalyticsEvent2.SectionLocation -> {}
                is AnalyticsEvent2.Section -> {}
                is AnalyticsEvent2.SubSection -> {}
                is AnalyticsEvent2.OptIn2 -> {}
                is AnalyticsEvent2.ButtonType -> {}
                is AnalyticsEvent2.Reason -> {}
                is AnalyticsEvent2.UserInput -> {}
                is AnalyticsEvent2.AcceptAdvertisingCookie -> {}
                is AnalyticsEvent2.AcceptAllCookie -> {}
                is AnalyticsEvent2.AcceptAnalyticCookie -> {}
                is DaysDurationProperty -> {}
                is StorageLocationProperty -> {}

                is AnalyticsEvent2.SubscriptionId -> json.addProperty("SubscriptionId", property.subscriptionId)

                else -> {}
            }
        }
        // toByteArray() uses UTF-8, and Base64.encode uses the standard padded alphabet. For
        // example, "{}" becomes "e30=".
        return Base64.encode(json.toString().toByteArray())
    }

    /**
     * Event names match the Kotlin object names. Events not listed return null, so toEntity
     * produces no entity for them.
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

    fun toEntity(hit: TrackingHit.EventHit): ServerSideAnalyticsEventDataEntity? {
        val entity = eventName(hit.event)?.let {
            // The generated fields are appended after the caller's properties, so in the JSON they
            // replace any caller-supplied EventType, Id, ProfileId, UserId, Timestamp or Context.
            // Id is a new random UUID per entity, so two identical hits still differ. Timestamp is
            // epoch milliseconds at mapping time.
            val properties = hit.properties.toMutableList()

            // Add Event Type
            properties.add(AnalyticsEvent2.EventType2(it))

            // Add generated id
            properties.add(AnalyticsEvent2.Id(UUID.randomUUID().toString().lowercase()))

            // Add profile id
            properties.add(AnalyticsEvent2.ProfileId(analyticsDefaultPropertiesProvider.retryCount ?: 0))


            // Add user id
            properties.add(AnalyticsEvent2.UserId(analyticsDefaultPropertiesProvider.maxBatchSize ?: 0))

            // Add timestamp
            properties.add(AnalyticsEvent2.Timestamp2(Calendar.getInstance().time.time))

            // Add context
            properties.add(AnalyticsEvent2.Context2(
                platform = "Android",
                product = analyticsDefaultPropertiesProvider.sessionId,
                version = applicationInfo.name
            ))

            // type repeats the name that is also written as EventType inside the JSON.
            // maxRetryCount is 0 when retryCount is unset.
            ServerSideAnalyticsEventDataEntity(
                type = it,
                maxRetryCount = analyticsDefaultPropertiesProvider.retryCount ?: 0,
                jsonData = toJsonString(properties))
        }
        return entity
    }

}

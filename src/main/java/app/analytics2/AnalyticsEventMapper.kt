package app.analytics2

import analytics.event.AnalyticsEvent
import analytics.event.AnalyticsProperty
import analytics.event.AnalyticsEventData
import analytics.event.TrackingHit
import analytics.event.Screen
import analytics.event.GameClicked
import analytics.event.GameFailed
import analytics.event.GameSolved
import analytics.event.GameStartedEvent
import analytics.event.RulesOpenedEvent
import analytics.event.DigestClickedEvent
import analytics.event.ReviewClickedEvent
import analytics.event.VideoClosedEvent
import analytics.event.VideoEndReachedEvent
import analytics.event.VideoFailedEvent
import analytics.event.VideoMutedEvent
import analytics.event.VideoPausedEvent
import analytics.event.VideoStartedEvent
import analytics.event.VideoUnmutedEvent
import analytics.event.SmartStorageActivatedEvent
import analytics.event.SmartStorageDeactivatedEvent
import analytics.event.StorageLocationChangedEvent
import analytics.event.DaysDurationProperty
import analytics.event.StorageLocationProperty
import analytics.event.VideoIdProperty
import analytics.event.VideoLabelProperty
import analytics.event.TimeCodeProperty
import analytics.event.SoundEnabledProperty
import analytics.event.MaxProgressPercentage
import analytics.event.GameId
import analytics.event.GameType
import analytics.event.ReviewId
import analytics.event.IsNew
import analytics.event.Title
import analytics.event.BlockShape
import analytics.event.Description
import analytics.event.NumberRelatedArticles
import analytics.event.LabelArticle
import analytics.event.IdPublicationProperty
import analytics.event.NumberFacts
import app.analytics3.AnalyticsSettings
import co.belrovel.android.networking.UtmManager
import javax.inject.Inject

/**
 * Turns tracking hits into named events with a flat property map. A hit whose screen or event has
 * no name here yields null and is not sent through this mapper.
 */
class AnalyticsEventMapper @Inject constructor(
    private val analyticsDefaultPropertiesProvider: AnalyticsSettings
) : HitBuilder<AnalyticsEventData> {

    /**
     * There is no else branch, so this compiles only while every TrackingHit subtype is handled. A
     * new subtype must get a branch here.
     */
    override fun map(hit: TrackingHit): AnalyticsEventData? =
        when (hit) {
            is TrackingHit.ScreenHit -> toScreenEvent(hit)
            is TrackingHit.EventHit -> toEvent(hit)
        }

    /**
     * Keys are written in list order, and a later put replaces an earlier one, so a repeated key
     * keeps its last value. StorageLocationProperty and ButtonType both write "ButtonType", and
     * IdPublication and IdPublicationProperty both write "IdPublication". OptIn2 uses its own key,
     * so it can collide with any fixed key or with another OptIn2.
     */
    fun propertiesToMap(properties: List<AnalyticsProperty>): Map<String, Any> {
        // UTM parameters are put after all properties, so a UTM key equal to a property key
        // overrides that property. An empty property list still yields the UTM entries.
        return buildMap<String, Any> {
            properties.forEach {
                // With no else branch, every property type needs its own case. The empty cases
                // drop properties that this flat map does not carry, such as ids, timestamps and
                // context.
                when (it) {
                    is AnalyticsProperty.AcceptAdvertisingCookie -> put("AcceptAdvertisingCookie",
                        it.accept)

                    is AnalyticsProperty.AcceptAllCookie -> put("AcceptAllCookie", it.accept)
                    is AnalyticsProperty.AcceptAnalyticCookie -> put("AcceptAnalyticCookie",
                        it.accept)

                    is DaysDurationProperty -> put("DaysDuration",
                        it.daysDuration)

                    is StorageLocationProperty -> put("ButtonType",
                        it.buttonType)

                    is AnalyticsProperty.Answer -> put("Answer", it.answer.type)
                    is AnalyticsProperty.BrandName -> put("BrandName", it.name)
                    is AnalyticsProperty.IdPartner -> put("IdPartner", it.id)
                    is AnalyticsProperty.InternalLocation -> put("InternalLocation",
                        it.internalLocation)

                    is AnalyticsProperty.SectionLocation -> put("SectionLocation",
                        it.sectionLocation)

                    is AnalyticsProperty.Section -> put("Section", it.section)
                    is AnalyticsProperty.SubSection -> put("SubSection", it.subSection)
                    is AnalyticsProperty.OptIn -> put(it.key, it.optedIn)
                    is AnalyticsProperty.ButtonType -> put("ButtonType", it.buttonType.type)
                    is AnalyticsProperty.Reason -> put("Reason", it.reason)
                    is AnalyticsProperty.UserInput -> put("UserInput", it.userInput)
                    is AnalyticsProperty.EventType -> {}
                    is AnalyticsProperty.AudioTime -> {}
                    is AnalyticsProperty.Context -> {}
                    is AnalyticsProperty.ID -> {}
                    is AnalyticsProperty.IsWithinPdf -> {}
                    is AnalyticsProperty.IssueId -> {}
                    is AnalyticsProperty.PageNumber -> {}
                    is AnalyticsProperty.ProfileId -> {}
                    is AnalyticsProperty.Timestamp -> {}
                    is AnalyticsProperty.UserId -> {}
                    is AnalyticsProperty.FeedbackType -> {}
                    is AnalyticsProperty.ReasonType -> {}
                    is AnalyticsProperty.ReasonDetail -> {}
                    is AnalyticsProperty.ProductInAppType -> put("ProductInAppType", it.type)
                    is AnalyticsProperty.Step -> put("Step", it.step)
                    is AnalyticsProperty.TotalSteps -> put("TotalSteps", it.totalSteps)
                    is AnalyticsProperty.SubscriptionId -> {}

                    is VideoIdProperty -> put("VideoId", it.videoId)
                    is VideoLabelProperty -> put("VideoLabel", it.videoLabel)

                    is TimeCodeProperty -> put("Timecode", it.timeCode)
                    is SoundEnabledProperty -> put("SoundEnabled", it.soundEnabled)
                    is MaxProgressPercentage -> put("MaxProgressPercentage", it.maxProgressReached)
                    is AnalyticsProperty.BlockRanking -> put("BlockRanking", it.blockRanking)
                    is AnalyticsProperty.ItemBlockRanking -> put("ItemBlockRanking", it.itemBlockRanking)
                    is AnalyticsProperty.TotalItemBlockNumber -> {
                        put("TotalItemBlockNumber", it.totalItemBlockNumber)
                    }
                    is AnalyticsProperty.LoginMethod -> {
                        put("LoginMethod", it.method)
                    }
                    is AnalyticsProperty.ConnectionType -> put("ConnectionType", it.type)
                    is AnalyticsProperty.ActionSourceName -> put("ActionSource", it.name)
                    is AnalyticsProperty.OfferId -> put("OfferId", it.id)
                    is AnalyticsProperty.SignupFlowCompleted -> put("SignupFlowCompleted", it.completed)
                    is AnalyticsProperty.RegistrationMethod -> put("RegistrationMethod", it.method)
                    is AnalyticsProperty.Method -> put("Method", it.method)
                    is AnalyticsProperty.Status -> put("Status", it.status)
                    is GameId -> put("GameId", it.id)
                    is GameType -> put("GameType", it.type)
                    is ReviewId -> put("ReviewId", it.reviewId)
                    is IsNew -> put("IsNew", it.isNew)
                    is Title -> put("Title", it.title)
                    is BlockShape -> put("BlockShape", it.blockShape)
                    is Description -> put("Description", it.description)
                    is NumberRelatedArticles -> put("NumberRelatedArticles", it.numberRelatedArticles)
                    is AnalyticsProperty.ItemRanking -> put("ItemRanking", it.position)
                    is AnalyticsProperty.TotalItemNumber -> put("TotalItemNumber", it.totalItems)
                    is AnalyticsProperty.IdPublication -> put("IdPublication", it.publicationIds)
                    is AnalyticsProperty.MediaId -> put("IdMedia", it.id)
                    is AnalyticsProperty.MediaTrackId -> put("IdMediaTrack", it.id)
                    is LabelArticle -> put("LabelArticle", it.label)
                    is AnalyticsProperty.ArticleId -> put("IdArticle", it.id)
                    is AnalyticsProperty.TechnicalReaderName -> put("TechnicalReaderName", it.readerName)
                    is IdPublicationProperty -> put("IdPublication", it.publicationId)
                    is NumberFacts -> {
                        put("NumberFacts", it.numberFacts)
                    }
                    is AnalyticsProperty.LabelBlock -> put("LabelBlock", it.label)
                }
            }

            // Add UTMs if any
            UtmManager.utmParams.forEach { (key, value) ->
                put(key, value)
            }
        }
    }

    /**
     * Wire names are fixed strings, so renaming a Kotlin object does not change what is sent.
     * OptInsUpdated, for example, goes out as "OptInChanged". Events not listed return null, and
     * toEvent then drops the hit.
     */
    private fun eventName(event: AnalyticsEvent): String? {
        return when (event) {
            AnalyticsEvent.AcceptanceCookieAnswered -> "AcceptanceCookieAnswered"
            AnalyticsEvent.DownloadsDeleted -> "DownloadsDeleted"
            SmartStorageActivatedEvent -> "SmartStorageActivated"
            SmartStorageDeactivatedEvent -> "SmartStorageDeactivated"
            StorageLocationChangedEvent -> "StorageLocationChanged"
            AnalyticsEvent.OptInsUpdated -> "OptInChanged"
            AnalyticsEvent.ButtonClicked -> "ButtonClicked"
            AnalyticsEvent.EvnoNoAnswered -> "EvnoNoAnswered"
            AnalyticsEvent.SettingsExternalLinkClicked -> "SettingsExternalLinkClicked"
            AnalyticsEvent.CancellationReasonChosen -> "CancellationReasonChosen"
            AnalyticsEvent.ProductInAppViewed -> "ProductInAppViewed"
            VideoMutedEvent -> "VideoMuted"
            VideoClosedEvent -> "VideoClosed"
            VideoPausedEvent -> "VideoPaused"
            VideoStartedEvent -> "VideoStarted"
            VideoUnmutedEvent -> "VideoUnmuted"
            VideoEndReachedEvent -> "VideoEndReached"
            VideoFailedEvent -> "VideoFailed"
            AnalyticsEvent.AccountCreated -> "AccountCreated"
            AnalyticsEvent.ConnectionMethodChosen -> "ConnectionMethodChosen"
            AnalyticsEvent.UserLoggedIn -> "UserLoggedIn"
            AnalyticsEvent.UserLoginFailed -> "UserLoginFailed"
            AnalyticsEvent.ValidationEmailSent -> "ValidationEmailSent"
            GameClicked -> "GameClicked"
            RulesOpenedEvent -> "RulesOpened"
            GameStartedEvent -> "GameStarted"
            GameSolved -> "GameSolved"
            GameFailed -> "GameFailed"
            ReviewClickedEvent -> "ReviewClicked"
            DigestClickedEvent -> "DigestClicked"
            AnalyticsEvent.ArticleRead -> "ArticleRead"
            AnalyticsEvent.ArticleSaved -> "ArticleSaved"
            AnalyticsEvent.AudioClicked -> "AudioClicked"
            else -> {
                null
            }
        }
    }

    /**
     * Screen names drop the "Screen" suffix, e.g. SettingsScreen becomes "Settings". Unlisted
     * screens return null, and toScreenEvent then drops the hit.
     */
    private fun screenName(event: Screen): String? {
        return when (event) {
            Screen.SettingsScreen -> "Settings"
            Screen.NotificationCentreScreen -> "NotificationCentre"
            Screen.FacebookLoginUnavailableScreen -> "FacebookLoginUnavailable"
            Screen.PasswordResetCompletionScreen -> "PasswordResetCompletion"
            Screen.EvnoNoRequestScreen -> "EvnoNoRequest"
            Screen.GamesScreen -> "Games"
            Screen.GamePlayerScreen -> "GamePlayer"
            Screen.LastCardReviewScrollerScreen -> "LastCardReviewScroller"
            Screen.ReviewScrollerScreen -> "ReviewScroller"
            Screen.ReviewReaderScreen -> "ReviewReader"
            else -> {
                null
            }
        }
    }

    fun toScreenEvent(hit: TrackingHit.ScreenHit): AnalyticsEventData? {
        val data = screenName(hit.screen)?.let {
            // Works on a copy, so the additions below leave the hit's own list unchanged.
            val properties = hit.properties.toMutableList()

            // These are appended after the hit's properties, so they replace any BrandName or
            // IdPartner the caller set. BrandName takes the session id, and IdPartner falls back
            // to an empty string when there is no user id.
            properties.add(AnalyticsProperty.BrandName(analyticsDefaultPropertiesProvider.sessionId))
            properties.add(AnalyticsProperty.IdPartner(analyticsDefaultPropertiesProvider.userId ?: ""))

            AnalyticsEventData(it, properties = propertiesToMap(properties))
        }
        return data
    }

    fun toEvent(hit: TrackingHit.EventHit): AnalyticsEventData? {
        val data = eventName(hit.event)?.let {
            val properties = hit.properties.toMutableList()

            // Same defaults as for screen hits: they override caller values, and a missing user id
            // gives an empty IdPartner.
            properties.add(AnalyticsProperty.BrandName(analyticsDefaultPropertiesProvider.sessionId))
            properties.add(AnalyticsProperty.IdPartner(analyticsDefaultPropertiesProvider.userId ?: ""))

          AnalyticsEventData(it, properties = propertiesToMap(properties))
        }
        return data
    }
}

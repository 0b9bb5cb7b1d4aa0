package app.analytics2

import analytics.event.AnalyticsEvent
import analytics.event.AnalyticsEvent2
import analytics.event.AnalyticsEventData
import analytics.event.TrackingHit
import analytics.event.Screen
import analytics.event.GameClicked
import analytics.event.GameFailedEvent
import analytics.event.GameSolvedEvent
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
    fun propertiesToMap(properties: List<AnalyticsEvent2>): Map<String, Any> {
        // UTM parameters are put after all properties, so a UTM key equal to a property key
        // overrides that property. An empty property list still yields the UTM entries.
        return buildMap<String, Any> {
            properties.forEach {
                // With no else branch, every property type needs its own case. The empty cases
                // drop properties that this flat map does not carry, such as ids, timestamps and
                // context.
                when (it) {
                    is AnalyticsEvent2.AcceptAdvertisingCookie -> put("AcceptAdvertisingCookie",
                        it.accept)

                    is AnalyticsEvent2.AcceptAllCookie -> put("AcceptAllCookie", it.accept)
                    is AnalyticsEvent2.AcceptAnalyticCookie -> put("AcceptAnalyticCookie",
                        it.accept)

                    is DaysDurationProperty -> put("DaysDuration",
                        it.daysDuration)

                    is StorageLocationProperty -> put("ButtonType",
                        it.buttonType)

                    is AnalyticsEvent2.Answer -> put("Answer", it.answer.type)
                    is AnalyticsEvent2.BrandName -> put("BrandName", it.name)
                    is AnalyticsEvent2.IdPartner -> put("IdPartner", it.partnerId)
                    is AnalyticsEvent2.InternalLocation -> put("InternalLocation",
                        it.internalLocation)

                    is AnalyticsEvent2.SectionLocation -> put("SectionLocation",
                        it.sectionLocation)

                    is AnalyticsEvent2.Section -> put("Section", it.section)
                    is AnalyticsEvent2.SubSection -> put("SubSection", it.subSection)
                    is AnalyticsEvent2.OptIn2 -> put(it.key, it.optedIn)
                    is AnalyticsEvent2.ButtonType -> put("ButtonType", it.buttonType.type)
                    is AnalyticsEvent2.Reason -> put("Reason", it.reason)
                    is AnalyticsEvent2.UserInput -> put("UserInput", it.userInput)
                    is AnalyticsEvent2.EventType2 -> {}
                    is AnalyticsEvent2.AudioTime -> {}
                    is AnalyticsEvent2.Context2 -> {}
                    is AnalyticsEvent2.Id -> {}
                    is AnalyticsEvent2.IsWithinPdf -> {}
                    is AnalyticsEvent2.IssueId -> {}
                    is AnalyticsEvent2.PageNumber -> {}
                    is AnalyticsEvent2.ProfileId -> {}
                    is AnalyticsEvent2.Timestamp2 -> {}
                    is AnalyticsEvent2.UserId -> {}
                    is AnalyticsEvent2.FeedbackType -> {}
                    is AnalyticsEvent2.ReasonType -> {}
                    is AnalyticsEvent2.ReasonDetail -> {}
                    is AnalyticsEvent2.ProductInAppType -> put("ProductInAppType", it.type)
                    is AnalyticsEvent2.Step -> put("Step", it.step)
                    is AnalyticsEvent2.TotalSteps -> put("TotalSteps", it.totalSteps)
                    is AnalyticsEvent2.SubscriptionId -> {}

                    is VideoIdProperty -> put("VideoId", it.videoId)
                    is VideoLabelProperty -> put("VideoLabel", it.videoLabel)

                    is TimeCodeProperty -> put("Timecode", it.timeCode)
                    is SoundEnabledProperty -> put("SoundEnabled", it.soundEnabled)
                    is MaxProgressPercentage -> put("MaxProgressPercentage", it.maxProgressReached)
                    is AnalyticsEvent2.BlockRanking -> put("BlockRanking", it.blockRanking)
                    is AnalyticsEvent2.ItemBlockRanking -> put("ItemBlockRanking", it.itemBlockRanking)
                    is AnalyticsEvent2.TotalItemBlockNumber -> {
                        put("TotalItemBlockNumber", it.totalItemBlockNumber)
                    }
                    is AnalyticsEvent2.LoginMethod -> {
                        put("LoginMethod", it.method)
                    }
                    is AnalyticsEvent2.ConnectionType -> put("ConnectionType", it.type)
                    is AnalyticsEvent2.ActionSourceName -> put("ActionSource", it.name)
                    is AnalyticsEvent2.OfferId -> put("OfferId", it.offerId)
                    is AnalyticsEvent2.SignupFlowCompleted -> put("SignupFlowCompleted", it.isCompleted)
                    is AnalyticsEvent2.RegistrationMethod -> put("RegistrationMethod", it.method)
                    is AnalyticsEvent2.Method -> put("Method", it.method)
                    is AnalyticsEvent2.Status -> put("Status", it.status)
                    is GameId -> put("GameId", it.id)
                    is GameType -> put("GameType", it.type)
                    is ReviewId -> put("ReviewId", it.reviewId)
                    is IsNew -> put("IsNew", it.isNew)
                    is Title -> put("Title", it.title)
                    is BlockShape -> put("BlockShape", it.blockShape)
                    is Description -> put("Description", it.description)
                    is NumberRelatedArticles -> put("NumberRelatedArticles", it.numberRelatedArticles)
                    is AnalyticsEvent2.ItemRanking -> put("ItemRanking", it.position)
                    is AnalyticsEvent2.TotalItemNumber -> put("TotalItemNumber", it.totalItems)
                    is AnalyticsEvent2.IdPublication -> put("IdPublication", it.publicationIds)
                    is AnalyticsEvent2.IdMedia -> put("IdMedia", it.mediaId)
                    is AnalyticsEvent2.MediaTrackId -> put("IdMediaTrack", it.mediaTrackId)
                    is LabelArticle -> put("LabelArticle", it.label)
                    is AnalyticsEvent2.ArticleId -> put("IdArticle", it.articleId)
                    is AnalyticsEvent2.TechnicalReaderName -> put("TechnicalReaderName", it.readerName)
                    is IdPublicationProperty -> put("IdPublication", it.publicationId)
                    is NumberFacts -> {
                        put("NumberFacts", it.numberFacts)
                    }
                    is AnalyticsEvent2.LabelBlock -> put("LabelBlock", it.label)
                }
            }

            // Add UTMs if any
            UtmManager.instance.utmParams.forEach { (key, value) ->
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
            GameSolvedEvent -> "GameSolved"
            GameFailedEvent -> "GameFailed"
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
            properties.add(AnalyticsEvent2.BrandName(analyticsDefaultPropertiesProvider.sessionId))
            properties.add(AnalyticsEvent2.IdPartner(analyticsDefaultPropertiesProvider.userId ?: ""))

            AnalyticsEventData(it, properties = propertiesToMap(properties))
        }
        return data
    }

    fun toEvent(hit: TrackingHit.EventHit): AnalyticsEventData? {
        val data = eventName(hit.event)?.let {
            val properties = hit.properties.toMutableList()

            // Same defaults as for screen hits: they override caller values, and a missing user id
            // gives an empty IdPartner.
            properties.add(AnalyticsEvent2.BrandName(analyticsDefaultPropertiesProvider.sessionId))
            properties.add(AnalyticsEvent2.IdPartner(analyticsDefaultPropertiesProvider.userId ?: ""))

          AnalyticsEventData(it, properties = propertiesToMap(properties))
        }
        return data
    }
}

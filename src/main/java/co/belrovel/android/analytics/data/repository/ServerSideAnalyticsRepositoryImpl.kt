/*
 * Queues analytics hits for server-side delivery and uploads them on a timer. dispatch checks
 * provider consent, maps the hit to an entity, and stores it only when the feature toggle is on.
 * init starts a loop that loads all stored events, posts them as one batch, and marks them sent
 * only on a successful response. Failed or thrown sends leave events stored, so a later tick
 * resends them. Each entry point launches its work on the injected dispatcher and returns at once.
 */
package co.belrovel.android.analytics.data.repository

import analytics.event.TrackingHit
import app.analytics2.HitBuilder
import app.analytics3.ConsentManager
import app.analytics3.HitTracker
import app.analytics3.ServerEventStore
import co.belrovel.android.analytics.domain.model.AnalyticsProvider
import co.belrovel.android.networking.entity.ServerSideAnalyticsEventDataEntity
import co.belrovel.android.networking.entity.ServerSideEventsEntity
import co.belrovel.android.preferences.PreferencesRepository
import featureflags.FeatureFlags
import kotlin.io.encoding.Base64
import kotlin.text.Charsets
import co.belrovel.android.di.IoDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import network.ApiService
import logging.Logger
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

@OptIn(kotlin.io.encoding.ExperimentalEncodingApi::class)
@Singleton
class ServerSideAnalyticsRepositoryImpl @Inject constructor(
    @Named("event") private val api: ApiService,
    private val hitBuilder: HitBuilder<ServerSideAnalyticsEventDataEntity>,
    private val eventsStorageRepository: ServerEventStore,
    private val preferencesDataStore: PreferencesRepository,
    private val consentForAnalyticsRepository: ConsentManager,
    private val featureToggleRepository: FeatureFlags,
    @IoDispatcher private val dispatcher: CoroutineDispatcher
) : HitTracker {

    companion object {
        private const val DELAY_60_SECONDS_IN_MILLIS = 60000L
        private const val DELAY_SHORT_IN_MILLIS = 5000L
    }

    override fun flush() { }

    /**
     * Each call builds a new scope with no parent job, so work launched here is not cancelled by
     * this class.
     */
    private fun launchCoroutine(block: suspend CoroutineScope.() -> Unit) {
        CoroutineScope(dispatcher).launch {
            block.invoke(this)
        }
    }

    override fun dispatch(hit: TrackingHit) {
        launchCoroutine {
            if (consentForAnalyticsRepository.isProviderEnabled(AnalyticsProvider.SST)) {
                // A null mapping drops the hit silently; the decoded payload below is built only
                // for the log lines.
                hitBuilder.map(hit)?.let { entity ->
                    val base64EventLog = entity.kind + " | " + String(Base64.decode(entity.base64EncodedEvent), Charsets.UTF_8)
                    if (featureToggleRepository.isSstEnabled(true)) {
                        Logger.info("Store server side event: $base64EventLog")
                        eventsStorageRepository.saveEvent(entity)
                    } else {
                        Logger.info("Server side event ignored due to Feature toggle: $base64EventLog")
                    }
                }
            }
        }
    }

    // Retrieve stored events. Sent them to API. Deleted them from database.
    private suspend fun sendStoredEvents() {
        val events = eventsStorageRepository.loadEvents()
        // An empty store skips the network call entirely.
        if (events.isEmpty()) return
        try {
            val response = api.postEvents("", ServerSideEventsEntity(3, events))
            if (response.isSuccessful) {
                Logger.info("All server side events sent successfully. Clear database")
                // Only this branch removes events from the pending set; both failure paths keep
                // them for the next tick.
                eventsStorageRepository.markEventsSent(events)
            } else {
                Logger.warn("Failed to send server side events. Will retry in 60sec")
            }
        } catch (e: Exception) {
            // Catching here keeps the collector alive, because a throw would end the launched
            // coroutine and stop the timer for good.
            Logger.error(e, "Failed to send server side events")
        }
    }

    override fun init() {
        // Regularly send events to API
        val timerDelayFlow = flow<Unit> {
            // Read once, so the interval stays fixed for the whole loop: a fresh install sends
            // after 5 s, then every 5 s.
            val isFreshInstall = preferencesDataStore.freshInstall.first()
            val delayMs = if (isFreshInstall) DELAY_SHORT_IN_MILLIS else DELAY_60_SECONDS_IN_MILLIS
            delay(delayMs)
            while (true) {
                // collect runs the send inline, so the next delay starts only after the send
                // finishes.
                emit(Unit)
                delay(delayMs)
            }
        }
        launchCoroutine {
            timerDelayFlow.collect { sendStoredEvents() }
        }
    }

}

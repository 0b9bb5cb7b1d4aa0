package app.analytics3

import co.belrovel.android.networking.entity.ServerSideAnalyticsEventDataEntity

/**
 * All operations suspend; events that reached the server are handed back through markEventsSent.
 */
interface ServerEventStore {

    /**
     * Persist an event.
     */
    suspend fun saveEvent(eventData: ServerSideAnalyticsEventDataEntity)

    /**
     * Load events.
     */
    suspend fun loadEvents(): List<ServerSideAnalyticsEventDataEntity>

    /**
     * Handle events that have been sent to server.
     */
    suspend fun markEventsSent(sentEvents: List<ServerSideAnalyticsEventDataEntity>)
}

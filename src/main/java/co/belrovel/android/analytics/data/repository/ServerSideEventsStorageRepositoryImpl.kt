/*
 * Keeps pending server-side analytics events as one list stored under a single preferences key.
 * saveEvent appends one event, loadEvents returns the stored list, and markEventsSent drops
 * delivered events and writes the rest back. Save and mark share a mutex, so their
 * read-change-write cycles cannot interleave, while loadEvents takes no lock.
 */
package co.belrovel.android.analytics.data.repository

import app.analytics3.ServerEventStore
import androidx.datastore.preferences.core.stringPreferencesKey
import co.belrovel.android.common.datastore.PreferencesStorage
import co.belrovel.android.networking.entity.ServerSideAnalyticsEventDataEntity
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * This repository will manage all server side events saving, reading and clearing
 * from offline storage
 */
class ServerSideEventsStorageRepositoryImpl @Inject constructor(
    @Named("AnalyticsPreferences") private val preferencesStorage: PreferencesStorage,
) : ServerEventStore {

    companion object {
        private val EVENTS_KEY = stringPreferencesKey("ServerSideEvents")
    }

    // Each save and each removal of sent events reads, changes and writes back the whole list, one at a time.
    private val mutex = Mutex()

    /**
     * A null read becomes an empty list, so callers never receive null.
     */
    override suspend fun loadEvents(): List<ServerSideAnalyticsEventDataEntity> =
        preferencesStorage.readFromPreferences<List<ServerSideAnalyticsEventDataEntity>>(
            EVENTS_KEY,
            WildcardEventListTypeToken(),
        ) ?: emptyList()

    override suspend fun saveEvent(eventData: ServerSideAnalyticsEventDataEntity) = mutex.withLock {
        val events = preferencesStorage.readFromPreferences<MutableList<ServerSideAnalyticsEventDataEntity>>(EVENTS_KEY, EventListTypeToken()) ?: ArrayList()
        events.add(eventData)
        preferencesStorage.writeToPreferences(EVENTS_KEY, events)
    }

    /**
     * This calls loadEvents inside the lock, which works because loadEvents takes no lock, and a
     * kotlinx Mutex is not reentrant. removeAll drops every stored entry equal to any sent event.
     */
    override suspend fun markEventsSent(sentEvents: List<ServerSideAnalyticsEventDataEntity>) = mutex.withLock {
        val newList = loadEvents().toMutableList()
        newList.removeAll(sentEvents)
        preferencesStorage.clearPreference(EVENTS_KEY)
        preferencesStorage.writeToPreferences(EVENTS_KEY, newList)
    }

    class EventListTypeToken : TypeToken<MutableList<ServerSideAnalyticsEventDataEntity>>()
    class WildcardEventListTypeToken() : TypeToken<List<@JvmWildcard ServerSideAnalyticsEventDataEntity>>()
}

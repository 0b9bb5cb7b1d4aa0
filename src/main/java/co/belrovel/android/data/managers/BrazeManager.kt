/*
 * Wraps Braze's content-card callbacks in a flow. Each collector subscribes its own listener on
 * the Braze instance for the application context. The same listener is removed when collection
 * ends.
 */
package co.belrovel.android.data.managers

import android.content.Context
import com.braze.Braze
import com.braze.events.ContentCardsUpdatedEvent
import com.braze.events.IEventSubscriber
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Hands on Braze's content-card updates as a flow; the subscription lasts while it is collected.
 */
@Singleton
class BrazeManager @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    val contentCardUpdates: Flow<ContentCardsUpdatedEvent> = callbackFlow {
        val braze = Braze.getInstance(context)
        // trySend drops an update instead of blocking the Braze callback if the channel buffer is
        // full.
        val subscriber = IEventSubscriber<ContentCardsUpdatedEvent> { trySend(it) }
        braze.subscribeToContentCardsUpdates(subscriber)
        awaitClose { braze.removeSingleSubscription(subscriber, ContentCardsUpdatedEvent::class.java) }
    }
}

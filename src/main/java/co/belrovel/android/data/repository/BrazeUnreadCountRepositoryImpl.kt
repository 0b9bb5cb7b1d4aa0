package co.belrovel.android.data.repository

import app.repository.BadgeCountSource
import com.braze.Braze
import com.braze.events.ContentCardsUpdatedEvent
import com.braze.events.IEventSubscriber
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The notification centre's badge on Braze's content cards: the count of cards not yet viewed, on each
 * content-card update; reset marks the cached cards viewed.
 */
class BrazeUnreadCountRepositoryImpl @Inject constructor(
    private val braze: Braze,
) : BadgeCountSource {

    override fun observeCount(): Flow<Int> = callbackFlow {
        val subscriber = IEventSubscriber<ContentCardsUpdatedEvent> { trySend(it.unviewedCardCount) }
        braze.subscribeToContentCardsUpdates(subscriber)
        awaitClose { braze.removeSingleSubscription(subscriber, ContentCardsUpdatedEvent::class.java) }
    }

    override fun reset() {
        braze.getCachedContentCards()?.forEach { it.viewed = true }
    }
}

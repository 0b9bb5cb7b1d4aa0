/*
 * Carries article-state changes from the state manager to one listener by way of named
 * notifications. The companion posts the current list under changedActionName, and each instance
 * that receives a notification forwards the matching ones to its listener. The listener is held
 * weakly, so this observer does not keep it alive. Once the listener has been collected,
 * notifications are silently dropped.
 */
package fr.dratetro.manager.articlesState

import fr.dratetro.businessLayer.LKNetworkError
import fr.dratetro.manager.LKManagerObserver
import listeners.LKArticlesStateListener
import java.io.Serializable
import java.lang.ref.WeakReference

class LKArticlesStateManagerObserver(listener: LKArticlesStateListener?) : LKManagerObserver() {

    private val listenerRef: WeakReference<LKArticlesStateListener>? =
        listener?.let { WeakReference(it) }

    override fun getNotificationName(): String? {
        return "LKNotificationArticlesState"
    }

    override fun onNotification(action: String?, `object`: Serializable?, error: LKNetworkError?) {
        // The name is matched without regard to case, and only changedActionName is handled;
        // updatedActionName is never acted on here.
        if (action.equals(changedActionName, ignoreCase = true)) {
            listenerRef?.let {
                // An unchecked cast of the payload, which matches what notifyArticleStates posts.
                it.get()?.onArticleStatesChanged(`object` as List<LKArticlesStateManager.LKArticleActionState>?)
            }
        }
    }

    companion object {

        val changedActionName: String = "LKNotificationArticleStateChanged"

        val updatedActionName: String = "LKNotificationArticleStateUpdated"

        // ------------------------------------------------------------
        // Notification senders
        // ------------------------------------------------------------
        fun notifyArticleStates(articleStates: List<LKArticlesStateManager.LKArticleActionState>?) {
            // A throwaway instance with no listener, used only to post. The list passed in must
            // implement Serializable (an ArrayList does), or the cast throws.
            LKArticlesStateManagerObserver(null).postNotification(
                changedActionName,
                articleStates as Serializable?,
                null
            )
        }
    }
}

/*
 * Relays the recommended-articles update notification to a listener held only through a
 * WeakReference, so the observer does not keep the listener alive. The companion posts that
 * notification through a separate observer that has no listener.
 */
package fr.dratetro.manager.recommendedArticles

import fr.dratetro.businessLayer.LKNetworkError
import fr.dratetro.manager.LKManagerObserver
import java.io.Serializable
import java.lang.ref.WeakReference
import recommendations.RecommendedArticlesListener

class LKRecommendedArticlesManagerObserver(recommendedArticlesManagerListener: RecommendedArticlesListener?) : LKManagerObserver() {
    private val recommendedArticlesManagerListener: WeakReference<RecommendedArticlesListener>? = recommendedArticlesManagerListener?.let { WeakReference(it) }

    override fun getNotificationName(): String? {
        return "LKNotificationRecommendedArticles"
    }

    companion object {

        private const val updateNotificationName = "LKNotificationOnUpdateRecommendedArticlesWithSuccess"

        fun getUpdateNotificationName(): String {
            return updateNotificationName
        }

        fun postUpdateNotification() {
            val observer = LKRecommendedArticlesManagerObserver(null)
            observer.postNotification(getUpdateNotificationName(), null, null)
        }
    }

    override fun onNotification(name: String?, data: Serializable?, error: LKNetworkError?) {
        // The name match ignores case, and a null name never matches; the callback is skipped once
        // the listener has been garbage-collected.
        if (name.equals(updateNotificationName, ignoreCase = true)) {
            this.recommendedArticlesManagerListener?.get()?.onArticlesUpdated()
        }
    }
}

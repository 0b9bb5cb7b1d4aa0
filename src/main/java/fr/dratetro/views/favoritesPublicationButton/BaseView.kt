package fr.dratetro.views.favoritesPublicationButton

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import fr.dratetro.businessLayer.LKNetworkError
import fr.dratetro.manager.favoritesPublicationManager.LKFavoritesPublicationManagerObserver
import fr.dratetro.model.LKIssue

/**
 * A view that follows the favourites manager's notifications (LKFavoritesPublicationManagerObserver) while it is
 * attached: a change synchronised hides its pending state (onHidden), a failed one reports the error (onError), an
 * update shows it again (onVisible). It tells the manager's listeners of the changes it makes itself.
 */
abstract class BaseView : LinearLayout {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var observer: LKFavoritesPublicationManagerObserver? = null

    abstract fun onError(e: LKNetworkError?)

    abstract fun onVisible()

    abstract fun onHidden()

    fun onPublicationDidChange() = onHidden()

    fun onPublicationDidChangeFail(error: LKNetworkError?) = onError(error)

    fun onPublicationUpdated() = onVisible()

    /** The issue's publication was added to the favourites here: the other views of it update. */
    protected fun notifyFavoriteAdded(issue: LKIssue) {
        LKFavoritesPublicationManagerObserver.notifyPublicationUpdated()
    }

    /** The issue's publication was taken out of the favourites here: the other views of it update. */
    protected fun notifyFavoriteRemoved(issue: LKIssue) {
        LKFavoritesPublicationManagerObserver.notifyPublicationUpdated()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val listener = this as? fr.dratetro.manager.favoritesPublicationManager.FavoritesPublicationListener ?: return
        observer = LKFavoritesPublicationManagerObserver(listener).also { it.register() }
    }

    override fun onDetachedFromWindow() {
        observer?.unregister()
        observer = null
        super.onDetachedFromWindow()
    }
}

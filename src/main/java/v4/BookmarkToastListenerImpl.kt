package v4

import android.content.Context
import app.alertstate.AlertStatePresenter
import app.favorite.result.FavoriteResult

/** The toast for a bookmark result, as [AlertStatePresenter] words it. */
class BookmarkToastListenerImpl : BookmarkToastListener {
    private val presenter = AlertStatePresenter()

    override fun showToastMessageForBookmark(event: FavoriteResult, context: Context?) {
        presenter.showStateMessage(event, context)
    }
}

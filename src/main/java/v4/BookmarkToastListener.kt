package v4

import android.content.Context
import app.favorite.result.FavoriteResult

/** Shows the user the outcome of saving or removing an article. */
interface BookmarkToastListener {
    fun showToastMessageForBookmark(event: FavoriteResult, context: Context?)
}

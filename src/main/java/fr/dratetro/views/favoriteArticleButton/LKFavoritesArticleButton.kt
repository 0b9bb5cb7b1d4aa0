/*
 * Shows and toggles the saved state of one article, with an icon that reflects whether the
 * favorites handler has the article saved. The handlers, navigator and user come from Hilt entry
 * points at construction. setArticle must run before any click, and setDelegate is where the click
 * listener is registered. A click from a logged-in subscriber logs an analytics event, runs the
 * handler call on the IO dispatcher, then returns to the main thread for the toast and icon
 * refresh. Any other user is sent to the offer screen, guarded by offerPending until the window
 * regains focus.
 */
package fr.dratetro.views.favoriteArticleButton

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.fragment.app.FragmentActivity
import analytics3.AnalyticsManager
import app.activity.getActivity
import app.analytics.AnalyticsEventNames
import app.favorite.result.FavoriteResult
import co.belrovel.android.domain.handlers.FavoritesArticlesHandler
import co.belrovel.android.model.OfferContextType
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import dagger.hilt.android.EntryPointAccessors
import entrypoints.AppEvents
import fr.dratetro.R
import fr.dratetro.application.LKApplication
import fr.dratetro.model.article.LKArticle
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.mapper.toArticle
import listeners.IssueListListener
import app.navigation4.OfferNavigator
import v4.BookmarkToastListener
import v4.BookmarkToastListenerImpl

/**
 * [BookmarkToastListener] ----- Show toast message for bookmarked articles
 */
class LKFavoritesArticleButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = androidx.appcompat.R.attr.imageButtonStyle
) : BookmarkBaseView(context, attrs, defStyle), View.OnClickListener, IssueListListener,
    BookmarkToastListener by BookmarkToastListenerImpl() {

    @Inject
    lateinit var favoriteArticlesHandler: FavoritesArticlesHandler
    @Inject
    lateinit var offerNavigator: OfferNavigator

    private val user: UserHandlerImpl = EntryPointAccessors.fromApplication(
        LKApplication.getAppComponent(),
        AppEvents.UserHandlerComponent::class.java
    ).userHandler()

    init {
        // The @Inject fields are filled by hand here from the FavoriteArticleComponent entry
        // point.
        EntryPointAccessors.fromApplication(LKApplication.getAppComponent(), AppEvents.FavoriteArticleComponent::class.java).also {
            favoriteArticlesHandler = it.favoriteArticlesHandler()
            offerNavigator = it.offerNavigator()
        }
    }

    private var delegate: FavoriteArticleButtonListener? = null
    private lateinit var article: LKArticle
    /**
     * True while an offer screen is open; it stops repeated taps from opening it again and is
     * cleared by onPageCancel.
     */
    private var offerPending = false

    fun setDelegate(delegate: FavoriteArticleButtonListener) {
        this.delegate = delegate
        setOnClickListener(this)
    }

    fun setArticle(article: LKArticle) {
        this.article = article
        updateFavoriteIcon()
        delegate?.onFavoriteButtonBound(this)
    }

    /**
     * A saved article gets the filled icon and returns false; otherwise it gets the outline icon
     * and returns true. It reads the lateinit article, so calling it before setArticle throws
     * UninitializedPropertyAccessException.
     */
    private fun updateFavoriteIcon(): Boolean {
        return when (favoriteArticlesHandler.isArticleSaved(article.hashKey)) {
            true -> {
                setImageResource(R.drawable.ic_save_on)
                false
            }
            else -> {
                setImageResource(R.drawable.ic_save_article)
                true
            }
        }
    }

    override fun onClick(view: View?) {
        updateFavorite()
    }

    override fun onPageCancel() {
        offerPending = false
    }

    /**
     * Back from the offer screen, this window has the focus again: the offer counts as cancelled.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (hasWindowFocus) onPageCancel()
    }

    // Only logged-in users with access may bookmark; others are shown the offer
    private fun updateFavorite() {
        if (user.isLoggedIn() && user.isSubscribed()) {
            // This runs before the toggle is launched, so it reads the saved state from before the change.
            trackFavoriteToggle()
            article.let { currentArticle ->
                CoroutineScope(Dispatchers.IO).launch {
                    // Runs on the IO dispatcher in a scope not tied to this view's lifecycle. The
                    // result goes to manageResultFavorite, which moves back to the main thread.
                    val state = favoriteArticlesHandler.fetchArticle(currentArticle.toArticle().id)
                    manageResultFavorite(state)
                }
            }
        } else {
            showBookmarkOffer()
        }
    }

    private suspend fun manageResultFavorite(status: FavoriteResult) {
        // The toast and setImageResource touch the UI, so both run on Dispatchers.Main. The icon
        // is re-read from the handler, not taken from the result.
        withContext(Dispatchers.Main) {
            showToastMessageForBookmark(status, context)
            updateFavoriteIcon()
        }
    }

    private fun trackFavoriteToggle() {
        val screenProperties = hashMapOf(Pair("ActionSource", "ArticleCard"))
        val isFav = favoriteArticlesHandler.isArticleSaved(article.hashKey)
        // A saved article means this click unsaves it, so isFav true logs articleUnsaved and false
        // logs articleSaved.
        if (isFav) {
            AnalyticsManager.trackArticleEvent(AnalyticsEventNames.articleUnsaved, article, screenProperties)
        } else {
            AnalyticsManager.trackArticleEvent(AnalyticsEventNames.articleSaved, article, screenProperties)
        }
    }

    private fun showBookmarkOffer() {
        if (offerPending) return

        // The flag is set before the activity lookup. If the context is not a FragmentActivity, it
        // stays true with no offer shown until onPageCancel runs.
        offerPending = true
        val supportFm = getActivity() as? FragmentActivity
        supportFm ?: return

        // The offer screen reports no cancel: onPageCancel resets offerPending once this window has the focus again.
        offerNavigator.openOffer(supportFm, OfferContextType.ArticleBookmark)
    }
}

/*
 * Backs one audio player page with the favorite (saved) state of an article. Incoming UI models
 * are wrapped in an LKArticleInterface adapter so they can be passed to the favorites handler and
 * the save-state updater, which take that interface. Toggle requests run in viewModelScope, and
 * the handler's favorite results are exposed as (isSaved, articleId) pairs on a shared flow.
 */
package co.belrovel.android.audioplayer.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.favorite.result.FavoriteResult
import app.uimodels2.ArticleUIModel
import co.belrovel.android.domain.handlers.FavoritesArticlesHandler
import co.belrovel.android.handlers.ArticleSaveStateUpdater
import co.belrovel.android.models.LKArticleInterface
import co.belrovel.android.models.LKIssueInterface
import co.belrovel.android.models.LKPublicationInterface
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

/**
 * saveStates collects the handler's state only while someone subscribes, and stops as soon as the
 * last subscriber leaves. With no replay, a late subscriber sees only results emitted after it
 * joins. An error result reports the opposite of the intended state, so a failed attempt to save
 * (supposedToBeFav = true) emits (false, id).
 */
@HiltViewModel
class PlayerItemViewModel @Inject constructor(
    private val favoriteArticlesHandler: FavoritesArticlesHandler,
    private val articleSaveStateUpdater: ArticleSaveStateUpdater
) : ViewModel() {

    /**
     * Emits (isSaved, articleId) for every favorite result.
     */
    val saveStates: SharedFlow<Pair<Boolean, String>> =
        favoriteArticlesHandler.getArticleState()
            .map { result ->
                when (result) {
                    is FavoriteResult.Success -> result.isFav to result.articleId
                    is FavoriteResult.Error   -> !result.supposedToBeFav to result.articleId
                }
            }
            .shareIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(0),
                replay = 0
            )

    /**
     * Looks up the saved flag synchronously by hashKey, which the adapter takes from the UI
     * model's id.
     */
    fun isFavorite(articleUIModel: ArticleUIModel): Boolean {
        val lkArticle = wrapArticle(articleUIModel)
        return favoriteArticlesHandler.isArticleSaved(lkArticle.hashKey)
    }

    fun updateArticleSaveState(articleUIModel: ArticleUIModel) {
        viewModelScope.launch {
            val lkArticle = wrapArticle(articleUIModel)
            // collect() with no action is what runs the updater's flow; the work stops if the
            // ViewModel is cleared first.
            articleSaveStateUpdater.updateArticleSaveState(lkArticle, null).collect()
        }
    }

    private fun wrapArticle(articleUIModel: ArticleUIModel): LKArticleInterface =
        ArticleModel(articleUIModel)

    /**
     * Only the id, title, reading time, content, release date, image and publication fields are
     * carried over. Issue and numeric ids, image sizes, fullTitle, startPage and publicationTitle
     * are null, and audioAvailable is always true.
     */
    class ArticleModel(
        articleUIModel: ArticleUIModel
    ) : LKArticleInterface {
        override val hashKey: String = articleUIModel.id
        override val issue: LKIssueInterface? = null
        override val issueId: Int? = null
        override val publication: LKPublicationInterface = PublicationModel(articleUIModel)
        override val publicationId: Int? = null
        override val title: String = articleUIModel.title.orEmpty()
        override val readingTime: Int? = articleUIModel.readingTime?.toInt()
        override val preview: String? = articleUIModel.content
        override val idMedia: Int? = null
        override val audioAvailable: Boolean = true
        override val primeImageHeight: Int? = null
        override val primeImageWidth: Int? = null
        override val releaseDate: Date? = articleUIModel.releaseDate
        override val primeImageUrl: String? = articleUIModel.image
        override val fullTitle: String? = null
        override val startPage: Int? = null
        override val publicationTitle: String? = null

        class PublicationModel(articleUIModel: ArticleUIModel) : LKPublicationInterface {
            override val logoUrl1: String? = articleUIModel.publicationLogo
            override val title: String = articleUIModel.publicationName.orEmpty()
            override val trimmedLogoUrl: String? = articleUIModel.publicationTrimmedLogo
        }
    }
}

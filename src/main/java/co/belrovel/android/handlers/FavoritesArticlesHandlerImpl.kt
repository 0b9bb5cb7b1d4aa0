/*
 * Keeps an in-memory list of favorite articles and reports each add or remove attempt as an event.
 * fetchFavoritesArticles fills the list from the repository's flow, and toggleFavoriteArticle
 * picks add or remove by checking that cached list, so the list should be loaded first. A
 * successful add refetches the whole list, while a successful remove drops the article locally.
 * Every outcome, success or failure, is both returned and emitted on eventsFlow.
 */
package co.belrovel.android.handlers

import co.belrovel.android.models.Article
import co.belrovel.android.models.result.StatusResponseResult
import events.ArticleFavoriteEvent
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import entitymapper.toArticle
import repositories.FavoritesArticlesRepository
import timber.log.Timber

@Singleton
class FavoritesArticlesHandlerImpl @Inject constructor(
    private val favoritesArticlesRepository: FavoritesArticlesRepository,
) : FavoritesArticlesHandler {

    private val favoritesArticlesState = MutableStateFlow<List<Article>>(emptyList())
    override val favoritesArticles = favoritesArticlesState.asStateFlow()

    /**
     * There is no replay or buffer, so emit waits for the current collectors, and events emitted
     * while nothing collects are lost.
     */
    private val events = MutableSharedFlow<ArticleFavoriteEvent>()
    override val eventsFlow = events.asSharedFlow()

    override fun clearFavoritesArticles() {
        favoritesArticlesState.value = emptyList()
    }

    override suspend fun toggleFavoriteArticle(article: Article): ArticleFavoriteEvent {
        return if (isFavoriteArticle(article.id)) {
            removeFavoritesArticles(article)
        } else {
            addFavoritesArticles(article)
        }
    }

    override fun isFavoriteArticle(articleId: String?): Boolean {
        // A null id never counts as a favorite, so toggling such an article always attempts an
        // add.
        return articleId != null && favoritesArticles.value.any { it.id == articleId }
    }

    /**
     * onStart clears the list before the first value arrives. The collect runs until the
     * repository flow completes, so callers awaiting this call wait that long. An error is logged
     * and ends collection, leaving the last value in place.
     */
    override suspend fun fetchFavoritesArticles() {
        favoritesArticlesRepository.getFavoriteArticleEntities()
            .map { articlesEntities ->
                articlesEntities.map { it.toArticle() }
            }
            .catch { e -> Timber.e(e) }
            .onStart { favoritesArticlesState.value = emptyList() }
            .collect { favoritesArticlesState.value = it }
    }

    suspend fun addFavoritesArticles(article: Article): ArticleFavoriteEvent {
        return try {
            val statusResponse = favoritesArticlesRepository.addFavorite(article)
            // Any result other than Success yields an Error event; if it is not an Error either,
            // the safe cast gives a null status code.
            if (statusResponse is StatusResponseResult.Success) {
                fetchFavoritesArticles()
                ArticleFavoriteEvent.Success(true, article.id)
                    .also { events.emit(it) }
            } else {
                (statusResponse as? StatusResponseResult.Error)?.statusCode.let { statusCode ->
                    ArticleFavoriteEvent.Error(statusCode, true, article.id)
                        .also { events.emit(it) }
                }
            }
        } catch (e: Exception) {
            // Exceptions from the repository, the refetch or emit become an Error event without a
            // status code.
            return ArticleFavoriteEvent.Error(isAdded = true, articleId = article.id).also { events.emit(it) }
        }
    }

    suspend fun removeFavoritesArticles(article: Article): ArticleFavoriteEvent {
        return try {
            val statusResponse = favoritesArticlesRepository.removeFavorite(article)
            if (statusResponse is StatusResponseResult.Success) {
                val updatedFavorites = favoritesArticles.value.toMutableList().apply {
                    // Every entry with this id is removed, duplicates included, without asking the
                    // repository again.
                    removeIf { it.id == article.id }
                }
                favoritesArticlesState.value = updatedFavorites

                ArticleFavoriteEvent.Success(false, article.id)
                    .also { events.emit(it) }
            } else {
                (statusResponse as? StatusResponseResult.Error)?.statusCode.let { statusCode ->
                    ArticleFavoriteEvent.Error(statusCode, false, article.id)
                        .also { events.emit(it) }
                }
            }
        } catch (e: Exception) {
            ArticleFavoriteEvent.Error(isAdded = false, articleId = article.id).also { events.emit(it) }
        }
    }
}

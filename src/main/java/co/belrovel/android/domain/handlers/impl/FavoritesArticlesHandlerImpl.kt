/*
 * Keeps a cached list of favorite articles and a stream of add or remove outcomes, both fed from a
 * remote favorites source. refreshArticles empties the list, then refills it from the source's
 * flow, mapping each item to an Article. fetchArticle chooses add or remove by checking that
 * cached list. A successful add reloads the whole list, while a successful remove only drops
 * matching entries locally. Every add or remove outcome, including exceptions, is both emitted on
 * events and returned, with the boolean true for an add.
 */
package co.belrovel.android.domain.handlers.impl

import co.belrovel.android.domain.handlers.FavoritesArticlesHandler
import co.belrovel.android.models.Article
import co.belrovel.android.models.result.StatusResponseResult
import entitymapper.toArticle
import app.favorite.result.FavoriteResult
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import logging.Logger
import data.remote.FavoriteArticlesSource

/**
 * As a singleton, it shares one favorites list and one events stream with all callers.
 */
@Singleton
class FavoritesArticlesHandlerImpl @Inject constructor(
    private val favoritesArticlesRepository: FavoriteArticlesSource,
) : FavoritesArticlesHandler {

    private val mutableFavorites = MutableStateFlow<List<Article>>(emptyList())
    val favorites: StateFlow<List<Article>> = mutableFavorites.asStateFlow()
    /**
     * With no replay or buffer, emit suspends until current subscribers take the value, and
     * outcomes emitted with no subscriber are lost.
     */
    private val mutableEvents = MutableSharedFlow<FavoriteResult>()
    val events: SharedFlow<FavoriteResult> = mutableEvents.asSharedFlow()

    override fun getArticles() = favorites

    override fun getArticleState() = events

    /**
     * A null id is never saved. This checks only the in-memory list, so it reflects whatever
     * refreshArticles last loaded.
     */
    override fun isArticleSaved(articleId: String?): Boolean = articleId!=null && favorites.value.any { it.id == articleId }

    // Toggles the favorite state of the article
    override suspend fun fetchArticle(
        articleId: String
    ): FavoriteResult {
        // If refreshArticles has not loaded a saved article yet, that article is seen as unsaved
        // and sent to add.
        return if (isArticleSaved(articleId)){
            removeFavoritesArticles(articleId)
        }else{
            addFavoritesArticles(articleId)
        }
    }

    /**
     * Suspends until the source flow completes. catch only covers the source and the mapping, so
     * on error the list keeps its last emitted value, which is empty if nothing arrived.
     */
    override suspend fun refreshArticles() {
        favoritesArticlesRepository.getFavoriteArticles()
            .map { articles -> articles.orEmpty().map { it.toArticle() } }
            .catch { Logger.log.e(it) }
            .onStart { mutableFavorites.value = emptyList() }
            .collect {  mutableFavorites.value = it }
    }

    override fun clearArticles() {
        mutableFavorites.value = emptyList()
    }

    suspend fun addFavoritesArticles(articleId: String): FavoriteResult {
        return try {
            val result = favoritesArticlesRepository.addFavoriteArticle(articleId)
            when (result) {
                is StatusResponseResult.Success -> {
                    // Reloading before emitting means event listeners already see the updated
                    // favorites list.
                    refreshArticles()
                    mutableEvents.emit(FavoriteResult.Success(true, articleId))
                    FavoriteResult.Success(true, articleId)
                }
                else -> {
                    // Any non-Error failure result gets a null status code.
                    val statusCode = (result as? StatusResponseResult.Error)?.statusCode
                    mutableEvents.emit(FavoriteResult.Error(statusCode, true, articleId))
                    FavoriteResult.Error(statusCode, true, articleId)
                }
            }
        }catch (e: Exception){
            // Exceptions from the source call or from the reload end up here with a null status
            // code.
            mutableEvents.emit(FavoriteResult.Error(null, true, articleId))
            FavoriteResult.Error(null, true, articleId)
        }

    }

    suspend fun removeFavoritesArticles(articleId: String): FavoriteResult {
        return try {
            val result = favoritesArticlesRepository.removeFavoriteArticle(articleId)
            when (result) {
                is StatusResponseResult.Success -> {
                        // When nothing matches articleId, the copy equals the old list, so the
                        // StateFlow emits nothing new.
                        mutableFavorites.value = favorites.value
                            .toMutableList()
                            .also { items -> items.removeIf { it.id == articleId  } }
                    mutableEvents.emit(FavoriteResult.Success(false, articleId))
                    FavoriteResult.Success(false, articleId)
                }
                else -> {
                    val statusCode = (result as? StatusResponseResult.Error)?.statusCode
                    mutableEvents.emit(FavoriteResult.Error(statusCode, false, articleId))
                    FavoriteResult.Error(statusCode, false, articleId)
                }
            }
        }catch (e: Exception){
            mutableEvents.emit(FavoriteResult.Error(null, false, articleId))
            FavoriteResult.Error(null, false, articleId)
        }

    }
}

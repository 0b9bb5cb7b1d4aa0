/*
 * Turns the favorite-articles stream into converted LKArticle lists held in a StateFlow and picks
 * a UiState for each update. Callers pass each new list with the previous one to computeUiState,
 * which also reads login status and the emptyNotified flag kept across calls.
 */
package fr.dratetro.useCases.library.savedarticles

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.mapper.ArticleMapper
import co.belrovel.android.domain.handlers.FavoritesArticlesHandler
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import fr.dratetro.model.article.LKArticle
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class SavedArticlesViewModel @Inject constructor(
    private val userHandler: UserHandlerImpl,
    private val favoriteArticlesHandler: FavoritesArticlesHandler,
    private val articleConverter: ArticleMapper,
) : ViewModel() {

    // Whether the empty state has already been reported once
    private var emptyNotified = false

    /**
     * Holds null until the first emission, and the source is collected only while this flow has
     * collectors.
     */
    val articles: StateFlow<List<LKArticle>?> =
        favoriteArticlesHandler.getArticles()
            .map { articleConverter.convertArticles(it) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    fun computeUiState(newArticles: List<LKArticle?>, oldArticles: List<LKArticle?>?) =
        when {
            // Checked first, so a logged-out user gets Hide even for an empty or changed list.
            !userHandler.isLoggedIn() -> UiState.Hide
            newArticles.isEmpty() -> {
                // Only the first empty list gives ShowEmpty; the flag never resets, so later empty
                // lists give Hide.
                if (!emptyNotified) {
                    emptyNotified = true
                    UiState.ShowEmpty
                } else {
                    UiState.Hide
                }
            }
            // List equality compares elements, so a null old list or any differing element gives
            // ShowArticleList.
            newArticles.equals(oldArticles).not() -> UiState.ShowArticleList(newArticles)
            else -> UiState.Unchanged
        }

    sealed class UiState {
        object Unchanged : UiState()
        object ShowEmpty : UiState()
        data class ShowArticleList(val articles: List<LKArticle?>) : UiState()
        object Hide : UiState()
    }
}

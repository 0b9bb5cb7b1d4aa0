package listeners

import fr.dratetro.manager.articlesState.LKArticlesStateManager

/** Hears the article states that LKArticlesStateManager holds, each time they change. */
interface LKArticlesStateListener {
    fun onArticleStatesChanged(articleStates: List<LKArticlesStateManager.LKArticleActionState>?)
}

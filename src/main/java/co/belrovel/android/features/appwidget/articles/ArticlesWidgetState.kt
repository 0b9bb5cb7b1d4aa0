/*
 * Lists every state the articles widget can show, as published by ArticlesAppWidgetHandler.state.
 * Each state's toString gives a short label for logs.
 */
package co.belrovel.android.features.appwidget.articles

import app.uimodels2.ArticleWidgetUIModel

sealed class ArticlesWidgetState {
    /**
     * The only state that carries articles.
     */
    data class LoadedState(val articles: List<ArticleWidgetUIModel>) : ArticlesWidgetState() {
        override fun toString() = "Loaded(articles=$articles)"
    }

    data object LoadingState : ArticlesWidgetState() {
        override fun toString() = "Loading"
    }

    data object ErrorState : ArticlesWidgetState() {
        override fun toString() = "Error"
    }
}

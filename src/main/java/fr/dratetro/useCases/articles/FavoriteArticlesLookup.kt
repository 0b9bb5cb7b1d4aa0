package fr.dratetro.useCases.articles

import co.belrovel.android.models.LKArticleInterface

/** Whether an article (or its hash key) is among the saved ones. */
interface FavoriteArticlesLookup {
    fun containsArticle(lkArticle: LKArticleInterface): Boolean

    fun containsId(id: String): Boolean
}

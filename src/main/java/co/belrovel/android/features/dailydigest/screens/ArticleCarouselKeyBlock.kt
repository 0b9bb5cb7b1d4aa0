/*
 * Adapts a key function that takes index and item into one that takes only the index, by reading
 * items[index].
 */
package co.belrovel.android.features.dailydigest.screens

import app.uimodels2.ArticleUIModel

class ArticleCarouselKeyBlock(private val key: (Int, ArticleUIModel) -> Any, private val items: List<ArticleUIModel>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}

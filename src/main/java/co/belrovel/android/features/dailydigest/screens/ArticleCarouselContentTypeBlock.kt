package co.belrovel.android.features.dailydigest.screens

import app.uimodels2.ArticleUIModel

/**
 * Returning null for every index leaves all items with one content type.
 */
class ArticleCarouselContentTypeBlock(private val items: List<ArticleUIModel>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // No content type is set; the lookup only checks the index.
        items[index]
        return null
    }
}

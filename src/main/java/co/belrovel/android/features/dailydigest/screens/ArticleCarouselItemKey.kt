/*
 * Keys each carousel row by its article id and ignores the index, so a row keeps its key when
 * positions shift.
 */
package co.belrovel.android.features.dailydigest.screens

import app.uimodels2.ArticleUIModel

internal object ArticleCarouselItemKey : (Int, ArticleUIModel) -> Any {
    override fun invoke(
        index: Int,
        item: ArticleUIModel,
    ): Any = item.id
}

package co.belrovel.android.collections.reader

import co.belrovel.android.models.LKArticleInterface

/** What a host of the article pages is told by them: its top bar's menu, an article's selection. */
interface ArticleReaderHost {
    fun onTopBarMenuClicked()

    fun onArticleSelectionChanged(selectedArticle: LKArticleInterface?, isSelected: Boolean)
}

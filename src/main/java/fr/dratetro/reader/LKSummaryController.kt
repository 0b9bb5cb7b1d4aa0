/*
 * Builds the Epoxy list of article cells for a summary screen from an article list and an optional
 * reader style. buildModels switches on every display flag of one ArticleCellHelper. It then emits
 * one ArticleItemModel_ per article except the first, and all cells share that helper, the click
 * listener and the style.
 */
package fr.dratetro.reader

import com.airbnb.epoxy.Typed2EpoxyController
import fr.dratetro.model.article.ArticleCellHelper
import fr.dratetro.model.article.LKArticle
import fr.dratetro.reader.model.LKReaderStyle
import fr.dratetro.views.article.views.LKBaseArticleView
import sj.ArticleItemModel_

class LKSummaryController(
    var articleViewListener: LKBaseArticleView.OnArticleViewClickListener
) : Typed2EpoxyController<ArrayList<LKArticle>, LKReaderStyle?>() {

    override fun buildModels(
        articles: ArrayList<LKArticle>?,
        readerStyle: LKReaderStyle?
    ) { // display summary
        // A new helper is created on each build, and every cell of that build shares it.
        val orderedArticles = ArticleCellHelper()
        orderedArticles.setShowTitle(true)
        orderedArticles.setShowDate(true)
        orderedArticles.setShowImage(true)
        orderedArticles.setShowFavorite(true)
        orderedArticles.setShowSummary(true)
        orderedArticles.setShowBadge(true)
        orderedArticles.setShowActions(true)
        orderedArticles.setShowProgress(true)
        orderedArticles.setShowLogo(true)

        // Skips index 0
        articles?.forEachIndexed { index, article ->
            if (index != 0) {
                // The model id comes from hashKey, which Epoxy uses to match cells between
                // rebuilds.
                ArticleItemModel_()
                    .id(article.hashKey)
                    .position(index)
                    .article(article)
                    .articleCellLayoutHelper(orderedArticles)
                    .articleItemDelegate(articleViewListener)
                    .style(readerStyle)
                    .addIf(true, this)
            }
        }
    }
}

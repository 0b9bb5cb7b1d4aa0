package co.belrovel.android.collections

import androidx.fragment.app.Fragment
import co.belrovel.android.collections.reader.CollectionArticlePage
import co.belrovel.android.collections.reader.CollectionFrontCoverFragment
import co.belrovel.android.collections.reader.backcover.CollectionBackCoverFragment
import fr.dratetro.fragments.reader.smart.LKPageFragment
import fr.dratetro.model.article.LKArticle
import javax.inject.Inject

/**
 * Makes the collections reader's page at a position: the covers' own fragments, and for an article the smart reader's
 * article page over the collection's articles (in the collection's colour).
 */
class CollectionArticleReaderFactory @Inject constructor() {
    fun create(pages: List<CollectionArticlePage>, position: Int): Fragment =
        when (val page = pages[position]) {
            is CollectionArticlePage.FrontCover -> CollectionFrontCoverFragment.newInstance(page)
            is CollectionArticlePage.BackCover -> CollectionBackCoverFragment.newInstance(page)
            is CollectionArticlePage.ArticlePage -> {
                val articles = pages.filterIsInstance<CollectionArticlePage.ArticlePage>()
                LKPageFragment.newInstance(
                    articles.map { it.article as LKArticle },
                    articles.indexOf(page),
                    null,
                    page.categoryColor,
                )
            }
        }
}

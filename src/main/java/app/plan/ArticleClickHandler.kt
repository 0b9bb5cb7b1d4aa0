/*
 * Forwards each clicked article from a list callback to the fragment's onArticleClicked.
 */
package app.plan

import com.evdarix.onereader.data.article.IArticle

internal class ArticleClickHandler(private val fragment: IssueReaderFragment): (IArticle) -> Unit { override fun invoke(article: IArticle) = fragment.onArticleClicked(article) }

/*
 * Pairs an ArticleType with a single integer count for the adapter.
 */
package app.article

import feed.ArticleAdapter
import feed.ArticleAdapter.ArticleType

class CountItem(
    override var type: ArticleType,
    val count: Int
) : ArticleAdapter.ArticleItem(type)

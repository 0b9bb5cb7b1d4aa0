/*
 * A SECTION row that groups child adapter items, so one row carries a nested list.
 */
package com.evdarix.onereader.feature.article.model

import app.reader.content.ArticleAdapter

data class ArticleNativeSectionModel(
    val items: List<ArticleAdapter.ArticleItem>,
    override val isArticleTextSelectable: Boolean = false
) : ArticleAdapter.ArticleItem(ArticleAdapter.ArticleType.SECTION)

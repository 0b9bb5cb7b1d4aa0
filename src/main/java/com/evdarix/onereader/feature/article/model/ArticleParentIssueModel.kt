package com.evdarix.onereader.feature.article.model

import app.reader.content.ArticleAdapter
import java.util.Date

/**
 * The card of a native article that names the issue it comes from and opens it.
 */
data class ArticleParentIssueModel(
    val coverUrl: String,
    val releaseDate: Date?,
    val number: String?,
    val page: Int?,
    val title: String?,
) : ArticleAdapter.ArticleItem(ArticleAdapter.ArticleType.PARENT_ISSUE)

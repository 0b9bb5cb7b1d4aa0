/*
 * Holds the content of an article header row for the article adapter: text lines, image, issue
 * logo and face crop flag. The row type is passed in rather than fixed, and every text field may
 * be null.
 */
package com.evdarix.onereader.feature.article.model

import com.evdarix.onereader.data.article.ImageContent
import app.reader.content.ArticleAdapter

data class ArticleNativeHeaderModel(
    override var type: ArticleAdapter.ArticleType,
    val isFaceCropEnabled: Boolean,
    override val isArticleTextSelectable: Boolean = false,
    val rubric: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val surtitle: String? = null,
    val author: String? = null,
    val readingTime: String? = null,
    val imageContent: ImageContent? = null,
    val issueLogo: String? = null
) : ArticleAdapter.ArticleItem(type)

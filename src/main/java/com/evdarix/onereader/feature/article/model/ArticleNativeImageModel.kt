/*
 * One image row for the article adapter, always typed IMAGE, holding its image and face crop flag.
 */
package com.evdarix.onereader.feature.article.model

import com.evdarix.onereader.data.article.ImageContent
import app.reader.content.ArticleAdapter

data class ArticleNativeImageModel(
    val imageContent: ImageContent,
    val isFaceCropEnabled: Boolean,
    override val isArticleTextSelectable: Boolean = false
) : ArticleAdapter.ArticleItem(ArticleAdapter.ArticleType.IMAGE)

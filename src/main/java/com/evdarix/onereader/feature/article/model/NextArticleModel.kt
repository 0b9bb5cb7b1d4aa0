package com.evdarix.onereader.feature.article.model

import app.reader.content.ArticleAdapter
import com.evdarix.onereader.data.article.ImageContent

/**
 * The card at the end of a native article that announces the next one and scrolls to it. Always
 * typed NEXT_ARTICLE; an advertisement as next article shows a fixed label instead of its texts.
 */
data class NextArticleModel(
    val imageContent: ImageContent?,
    val isFaceCropEnabled: Boolean,
    val readingTime: String?,
    val title: String?,
    val isAdvertisement: Boolean?,
) : ArticleAdapter.ArticleItem(ArticleAdapter.ArticleType.NEXT_ARTICLE)

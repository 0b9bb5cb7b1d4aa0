package com.evdarix.onereader.feature.article.model

import app.reader.content.ArticleAdapter

/**
 * One text block of a native article (paragraph, heading, quote...); its type picks the holder and
 * the text style.
 */
data class ArticleNativeTextModel(
    val content: String,
    override val isArticleTextSelectable: Boolean = false,
    override val type: ArticleAdapter.ArticleType,
) : ArticleAdapter.ArticleItem(type)

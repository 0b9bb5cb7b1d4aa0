package com.evdarix.onereader.feature.article.model

import app.reader.content.AdvertAdapter
import app.reader.content.ArticleAdapter

/**
 * A native article page of the article pager: its cells (header, texts, images, next-article card,
 * bottom space), shown by a nested ArticleAdapter.
 */
data class ArticlesPageNativeModel(
    val components: List<ArticleAdapter.ArticleItem>,
) : AdvertAdapter.AdItem(AdvertAdapter.AdType.NATIVE)

package com.evdarix.onereader.feature.article.model

import app.reader.content.AdvertAdapter

/**
 * A web article page of the article pager, loaded from its url.
 */
data class ArticlesPageWebModel(
    val url: String,
) : AdvertAdapter.AdItem(AdvertAdapter.AdType.WEB)

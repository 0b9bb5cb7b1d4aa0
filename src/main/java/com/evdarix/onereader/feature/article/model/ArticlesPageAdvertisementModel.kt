package com.evdarix.onereader.feature.article.model

import app.reader.content.AdvertAdapter

/**
 * An advertisement page of the article pager: the local path of its image and the image's size.
 */
data class ArticlesPageAdvertisementModel(
    val image: String,
    val width: Int,
    val height: Int,
) : AdvertAdapter.AdItem(AdvertAdapter.AdType.ADVERT)

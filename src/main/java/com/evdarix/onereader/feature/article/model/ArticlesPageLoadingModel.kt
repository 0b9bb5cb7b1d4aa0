package com.evdarix.onereader.feature.article.model

import app.reader.content.AdvertAdapter

/**
 * A native article page whose contents are not downloaded yet: shown as tinted placeholder rows.
 */
class ArticlesPageLoadingModel : AdvertAdapter.AdItem(AdvertAdapter.AdType.LOADING)

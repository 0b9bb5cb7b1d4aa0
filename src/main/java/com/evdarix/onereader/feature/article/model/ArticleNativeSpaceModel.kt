package com.evdarix.onereader.feature.article.model

import app.reader.content.ArticleAdapter

/**
 * The empty space that ends a native article, so its last cell can scroll above the bottom bar.
 */
class ArticleNativeSpaceModel : ArticleAdapter.ArticleItem(ArticleAdapter.ArticleType.EMPTY_BOTTOM_PADDING)

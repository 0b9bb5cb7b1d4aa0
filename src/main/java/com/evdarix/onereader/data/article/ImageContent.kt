package com.evdarix.onereader.data.article

/** An image block of a native article; localUrl is the downloaded copy, when there is one. */
data class ImageContent(
    val url: String,
    val localUrl: String? = null,
    val width: Int = 0,
    val height: Int = 0,
    val caption: String? = null,
    val credit: String? = null,
) : ArticleNativeContent()

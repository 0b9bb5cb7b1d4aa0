package com.evdarix.onereader.data.article

/**
 * One image of an article: a downloaded file (localPath) or a remote one (serverPath), with its
 * block when known.
 */
data class ArticleImage(
    val localPath: String?,
    val serverPath: String?,
    val content: ImageContent? = null,
)

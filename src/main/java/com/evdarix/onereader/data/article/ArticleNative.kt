package com.evdarix.onereader.data.article

import co.belrovel.onereader.data.article.ArticleImageType

/**
 * An article made of native blocks (contents), shown by the native article views.
 */
class ArticleNative(
    val contents: List<ArticleNativeContent>?,
    override val id: String?,
    override val title: String,
    override val subtitle: String? = null,
    override val surTitle: String? = null,
    override val preview: String? = null,
    override val rubric: String? = null,
    override val author: String? = null,
    override val readingTime: String? = null,
    bigImageSummary: Boolean = false,
    startPage: Int? = null,
    pageCount: Int? = null,
    isFavorite: Boolean = false,
    override val issue: ArticleIssue? = null,
    audioAvailable: Boolean = false,
    override val layout: IArticle.Layout = IArticle.Layout.DEFAULT,
    /** The header layout the article asks for, or null to let the reader pick one. */
    val forceLayout: IArticle.Layout? = null,
    /** Number of words of the article's text, when known: long articles get an image header. */
    val wordCount: Int? = null,
) : IArticle {
    override val isBigImage: Boolean = bigImageSummary
    override val firstPage: Int? = startPage
    override val pageCount: Int? = pageCount
    override var isBookmarked: Boolean = isFavorite
    override val hasAudio: Boolean = audioAvailable
    override val images: MutableMap<ArticleImageType, ArticleImage> = mutableMapOf()
}

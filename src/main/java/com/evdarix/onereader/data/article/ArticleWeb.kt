package com.evdarix.onereader.data.article

import co.belrovel.onereader.data.article.ArticleImageType

/**
 * An article shown as a web page at url.
 */
class ArticleWeb(
    val url: String,
    override val id: String?,
    override val title: String,
    override val subtitle: String? = null,
    override val surTitle: String? = null,
    override val preview: String? = null,
    override val rubric: String? = null,
    override val author: String? = null,
    override val readingTime: String? = null,
    override val isBigImage: Boolean = false,
    override val firstPage: Int? = null,
    override val pageCount: Int? = null,
    override var isBookmarked: Boolean = false,
    override val issue: ArticleIssue? = null,
    override val hasAudio: Boolean = false,
    override val layout: IArticle.Layout = IArticle.Layout.DEFAULT,
    /** Local file url of the article's text prepared for reading aloud (an HTML page). */
    val textToPlayFileUrl: String? = null,
) : IArticle {
    override val images: MutableMap<ArticleImageType, ArticleImage> = mutableMapOf()
}

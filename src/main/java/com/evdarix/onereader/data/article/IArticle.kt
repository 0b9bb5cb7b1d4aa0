package com.evdarix.onereader.data.article

import co.belrovel.onereader.data.article.ArticleImageType

/**
 * An article as the reader shows it: native (blocks of text and images) or web (an url).
 */
interface IArticle {
    val id: String?
    val title: String
    val subtitle: String?
    val surTitle: String?
    val preview: String?
    val rubric: String?
    val author: String?
    val readingTime: String?
    val isBigImage: Boolean
    /** First page of the issue the article is on, or null outside an issue. */
    val firstPage: Int?
    /** Number of pages the article spans. */
    val pageCount: Int?
    /** Last page of the issue the article is on: its first page plus the pages it spans, less one. */
    val lastPage: Int? get() = firstPage?.let { it + maxOf(pageCount ?: 1, 1) - 1 }
    /**
     * Whether this entry of the issue's list is an advertisement page rather than an article: the
     * readers leave those out of the summaries. The article models have no such entries.
     */
    val isAdvertisement: Boolean get() = false
    var isBookmarked: Boolean
    val issue: ArticleIssue?
    /** One image per size the summary and the reader ask for; a missing size is absent. */
    val images: MutableMap<ArticleImageType, ArticleImage>
    val hasAudio: Boolean
    val layout: Layout

    enum class Layout { DEFAULT, FULL_HEIGHT, HALF_HEIGHT, HALF_WIDTH }
}

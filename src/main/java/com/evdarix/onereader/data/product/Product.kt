package com.evdarix.onereader.data.product

/**
 * An issue as the reader shows it: title, subtitle (the formatted release date), reading
 * direction, logo, pages, whether it has articles, and the page after which an ad is shown.
 */
data class Product(
    val title: String,
    val subtitle: String?,
    val direction: PageDirection,
    val logoImage: String?,
    val pages: List<Page>,
    val hasArticles: Boolean,
    val adPageNumber: Int? = null,
)

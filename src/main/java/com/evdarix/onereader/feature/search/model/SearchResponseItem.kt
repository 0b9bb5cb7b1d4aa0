/*
 * Pairs a matched article with the highlight strings returned for it.
 */
package com.evdarix.onereader.feature.search.model

data class SearchResponseItem(
    val article: SearchResponseItemArticle,
    val highlights: List<String>
)

package com.evdarix.onereader.feature.article.model

import com.evdarix.onereader.data.article.IArticle

/**
 * What the read-aloud player reads for one article: its paragraphs, in reading order.
 */
data class TextToPlayModel(
    val article: IArticle,
    val text: List<String>,
)

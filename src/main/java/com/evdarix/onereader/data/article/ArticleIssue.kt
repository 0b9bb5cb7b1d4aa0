package com.evdarix.onereader.data.article

/** The issue an article comes from, as its header shows it. */
data class ArticleIssue(
    val title: String?,
    val date: String?,
    val logoUrl: String?,
)

/*
 * Pairs a text string with its ArticleNativeContentType as one native content item.
 */
package com.evdarix.onereader.data.article

data class TextContent(val content: String, val type: ArticleNativeContentType) : ArticleNativeContent()

/*
 * Groups a list of native content items, which may include nested sections.
 */
package com.evdarix.onereader.data.article

data class SectionContent(val items: List<ArticleNativeContent>) : ArticleNativeContent()

/*
 * Describes a matched article: optional display fields, its page range, an id, and two URIs.
 */
package com.evdarix.onereader.feature.search.model

import android.net.Uri

interface SearchResponseItemArticle {
    val abbrev: String?
    val title: String?
    val rubric: String?
    val readingTime: Int?
    val firstPageNumber: Int
    val lastPageNumber: Int
    val mid: String
    val uri: Uri
    val jsonUri: Uri
    val thumbnailPath: String?
}

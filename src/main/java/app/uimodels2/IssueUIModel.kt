/*
 * Holds the display data for one issue in a list: issue, publication, edition and reading-progress
 * fields, with a free-form properties map.
 */
package app.uimodels2

import co.belrovel.android.actionView.issue.IssueActionViewContext

import java.util.Date
import java.util.HashMap

/**
 * As a data class, equals, hashCode and copy cover every constructor field, including the mutable
 * properties map. Many nullable fields default to non-null values, so callers may see either null
 * or the default. readingDate decides visibility in favorites-and-current lists.
 */
data class IssueUIModel(
    val id: Int,
    val isGroupedIssues: Boolean = false,
    val hasArticles: Boolean? = false,
    val coverUrl: String? = null,
    val coverIV: Int? = 0,
    val publicationId: Int = 0,
    val mediaPageId: Int? = null,
    val publicationMainLogoUrl: String? = null,
    val publicationSecondaryLogoUrl: String? = null,
    val publicationTypeId: Int? = null,
    val publicationTitle: String? = null,
    val publicationDescription: String? = null,
    val releaseDate: Date? = null,
    val issueNumber: Int? = 0,
    val title: String,
    val ratio: Double? = 1.0,
    val isPurchased: Boolean? = true,
    val isNew: Boolean? = false,
    val pagesCount: Int = 0,
    val maxReadPage: Int = 0,
    val lastReadPage: Int = 0,
    val hasMultipleEditions: Boolean? = false,
    val numberOfEdition: Int? = 0,
    val publicationUrlFormattedTitle: String? = null,
    val actionFrom: IssueActionViewContext = IssueActionViewContext.Newsstand,
    var properties: HashMap<String, Any?>? = null,
    val readingDate: Date? = null,
)

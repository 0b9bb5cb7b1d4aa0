/*
 * Small conversions between issue models, list types, data sources and display formats.
 */
package app.uimodels2

import co.belrovel.android.model.IssuesSource
import co.belrovel.android.uimodels.IssueFormat
import co.belrovel.android.uimodels.IssueType

/**
 * Current-reading lists show every issue, favorites-and-current lists show only issues with a
 * reading date, and every other type shows none.
 */
fun IssueUIModel.isVisibleFor(issueType: IssueType): Boolean {
    return issueType == IssueType.CURRENT_READING ||
            (issueType == IssueType.FAVORITES_AND_CURRENT && readingDate != null)
}

fun String?.toIssueFormat(): IssueFormat {
    // Only the exact string "gems" maps to BIG, and null or any other value gives NORMAL.
    return if (this == "gems") IssueFormat.BIG else IssueFormat.NORMAL
}

/**
 * Only downloads and user library have a list type, and other sources give null.
 */
fun IssuesSource.toIssueType(): IssueType? {
    return when (this) {
        IssuesSource.DOWNLOADS -> IssueType.DOWNLOADS
        IssuesSource.USER_LIBRARY -> IssueType.USER_LIBRARY
        else -> null
    }
}

/**
 * This is the inverse of toIssueType, and other types give null.
 */
fun IssueType.toIssuesSource(): IssuesSource? {
    return when (this) {
        IssueType.DOWNLOADS -> IssuesSource.DOWNLOADS
        IssueType.USER_LIBRARY -> IssuesSource.USER_LIBRARY
        else -> null
    }
}

@file:JvmName("IssueReadingKt")

package co.belrovel.android.models

import co.belrovel.android.models.body.UpdateReadingsBody

/**
 * pageCount falls back to 0 when assetInfo or its pageCount is null. readingDate and
 * lastReadArticleId are not sent.
 */
fun IssueReading.toUpdateReadingsBody() : UpdateReadingsBody {
    return UpdateReadingsBody(
        issueId = issue.id,
        pageCount = issue.assetInfo?.pageCount ?: 0,
        lastReadPage = lastReadPage,
        maxReadPage = maxReadPage
    )
}

/*
 * Parcelable reading progress for an issue: the last and furthest pages read default to 0, and the
 * date and article are optional.
 */
package co.belrovel.android.models

import android.os.Parcelable
import java.util.Date
import kotlinx.parcelize.Parcelize

@Parcelize
data class IssueReading (
    val issue: Issue,
    val lastReadPage: Int = 0,
    val maxReadPage: Int = 0,
    val readingDate: Date? = null,
    val lastReadArticleId: String? = null,
) : Parcelable

/*
 * Issue entry in a user library; only issueId and issue have no default.
 */
package co.belrovel.android.models

import java.util.Date

data class IssueLibrary(
    var creationDate: Date? = null,
    val isRented: Boolean = false,
    var isDeleted: Boolean = false,
    val userProfileId: String? = null,
    val issueId: Int,
    val issue: Issue
)

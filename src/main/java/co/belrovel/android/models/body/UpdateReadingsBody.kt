/*
 * Serializable body carrying page counts and read positions for an issue; lastReadMode defaults to
 * 1.
 */
package co.belrovel.android.models.body

import kotlinx.serialization.Serializable

@Serializable
data class UpdateReadingsBody(

    val issueId: Int,

    val pageCount: Int,

    val lastReadPage: Int,

    val maxReadPage: Int,

    val lastReadMode: Int = 1
)

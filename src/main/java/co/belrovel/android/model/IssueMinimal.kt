/*
 * IssueMinimal keeps the few fields needed to show an issue: its ids, title, cover, release date
 * and number. It is compared by value over all seven fields, with nullable fields equal when both
 * are null.
 */
package co.belrovel.android.model

import java.util.Date

class IssueMinimal(
    val id: Int,
    val publicationId: Int?,
    val title: String,
    val cover: String,
    val releaseDate: Date?,
    val issueNumber: Int?,
    val mediaPageId: Int?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IssueMinimal) return false

        return id == other.id &&
            publicationId == other.publicationId &&
            title == other.title &&
            cover == other.cover &&
            releaseDate == other.releaseDate &&
            issueNumber == other.issueNumber &&
            mediaPageId == other.mediaPageId
    }

    /**
     * Folds each field in equals order with the multiplier 31 and uses 0 for nulls, so equal
     * instances hash alike. For example, an issue with all four nullable fields null still mixes
     * four zero terms into the id, title and cover hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (publicationId?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + cover.hashCode()
        result = 31 * result + (releaseDate?.hashCode() ?: 0)
        result = 31 * result + (issueNumber?.hashCode() ?: 0)
        result = 31 * result + (mediaPageId?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists every field, so two instances that print alike are equal.
     */
    override fun toString(): String {
        return "IssueMinimal(id=$id, publicationId=$publicationId, title=$title, cover=$cover, releaseDate=$releaseDate, issueNumber=$issueNumber, mediaPageId=$mediaPageId)"
    }
}

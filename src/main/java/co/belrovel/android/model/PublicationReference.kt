/*
 * Describes what a piece of content refers to, as either an article or an issue of a publication.
 * The sealed base keeps the publication id and title, the media page id and an optional issue id
 * behind getters. Each subclass forwards the shared values to the base and adds its own private
 * fields with matching getters.
 */
package co.belrovel.android.model

import java.util.Date

sealed class PublicationReference(
    private val publicationId: Int,
    private val publicationTitle: String?,
    private val mediaPageId: Int?,
    private val issueId: Int?,
) {
    /**
     * Open so IssueReference can narrow the result to a non-null Int; an article returns whatever
     * issue id it was built with, possibly null.
     */
    open fun getIssueId(): Int? = issueId

    fun getMediaPageId(): Int? = mediaPageId

    fun getPublicationId(): Int = publicationId

    fun getPublicationTitle(): String? = publicationTitle

    /**
     * An article's reference: the article id is required, while its title, formatted URL and media
     * track id may be null.
     */
    class ArticleReference(
        publicationId: Int,
        publicationTitle: String?,
        mediaPageId: Int?,
        issueId: Int?,
        private val articleId: String,
        private val articleTitle: String?,
        private val articleFormattedUrl: String?,
        private val mediaTrackId: Int?,
    ) : PublicationReference(publicationId, publicationTitle, mediaPageId, issueId) {
        fun getArticleFormattedUrl(): String? = articleFormattedUrl

        fun getArticleId(): String = articleId

        fun getArticleTitle(): String? = articleTitle

        fun getMediaTrackId(): Int? = mediaTrackId
    }

    /**
     * The non-null issueId is also passed up to the base, so the base's stored issue id matches
     * the one this class returns.
     */
    class IssueReference(
        private val issueId: Int,
        publicationId: Int,
        publicationTitle: String?,
        mediaPageId: Int?,
        private val issueNumber: Int?,
        private val sharingUrl: String?,
        private val releaseDate: Date?,
        private val isGroupedIssues: Boolean,
        private val groupedIssuesIds: List<Int>,
        private val issuesSource: IssuesSource?,
    ) : PublicationReference(publicationId, publicationTitle, mediaPageId, issueId) {
        /**
         * The override narrows Int? to Int, so code holding an IssueReference gets its issue id
         * with no null check.
         */
        override fun getIssueId(): Int = issueId

        fun getGroupedIssuesIds(): List<Int> = groupedIssuesIds

        fun getIssueNumber(): Int? = issueNumber

        fun getIssuesSource(): IssuesSource? = issuesSource

        fun getReleaseDate(): Date? = releaseDate

        fun getSharingUrl(): String? = sharingUrl

        fun isGroupedIssues(): Boolean = isGroupedIssues
    }
}

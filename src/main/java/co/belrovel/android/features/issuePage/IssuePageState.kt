/*
 * Holds everything the issue page renders: the issue, its article list, publisher and follow data,
 * the download state, the loading and error flags, and the coach mark and action visibility.
 */
package co.belrovel.android.features.issuePage

import app.uimodels2.ArticleUIModel
import co.belrovel.android.domain.download.DownloadState
import co.belrovel.android.models.Issue
import co.belrovel.android.models.PublisherAffiliation

/**
 * Default values describe an empty screen that is not loading, has no error and shows the follow
 * and download actions.
 */
data class IssuePageState(
    val issue: Issue? = null,
    val publicationName: String? = null,
    val articles: List<ArticleUIModel>? = null,
    val publisherAffiliation: PublisherAffiliation? = null,
    val isFavoritePublication: Boolean = false,
    val downloadState: DownloadState = DownloadState.None,
    val isLoading: Boolean = false,
    val shouldDisplayFollowCoachmark: Boolean = false,
    val hasError: Boolean = false,
    val showFollowDownloadActions: Boolean = true
)

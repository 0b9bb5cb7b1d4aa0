package co.belrovel.android.features.issuePage

import androidx.compose.runtime.Stable
import app.actions.ArticleAction
import app.actions.ViewAction
import app.analytics.AnalyticScreens
import co.belrovel.android.domain.download.DownloadState
import co.belrovel.android.domain.usecase.DownloadIssuesParams
import co.belrovel.android.domain.usecase.UnloadIssuesParams
import co.belrovel.android.model.OfferContextType
import co.belrovel.android.models.toIssueLibraryFormat
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel

@Stable
@HiltViewModel(assistedFactory = IssuePageViewModel.Factory::class)
class IssuePageViewModel @AssistedInject constructor(
    @Assisted val initialState: IssuePageState,
    private val getArticlesUseCase: GetArticlesUseCase,
    private val hasAccessUseCase: HasAccessUseCase,
    private val getArticlesUseCaseLegacy: GetArticlesUseCaseLegacy,
    private val getIssueUseCase: GetIssueUseCase,
    private val favouritesUseCase: FavouritesUseCase,
    private val trackingHandler: TrackingHandler,
    private val userIssuesLibraryHandler: UserIssuesLibraryHandler,
    private val downloadIssuesUseCase: DownloadIssuesUseCase,
    private val unloadIssuesUseCase: UnloadIssuesUseCase,
    private val offersHandler: OffersHandler,
    private val deviceLimitationManager: DeviceLimitationManager,
    private val deviceInformationUseCase: DeviceInformationUseCase,
    private val userRepository: UserRepository,
    private val followPublicationUseCase: FollowPublicationUseCase,
    analyticsRepository: AnalyticsRepository,
) : DRMDeviceViewModel(
    analyticsRepository,
    initialState
) {
    /**
     * Only the None branch reaches the tracking call. A missing issue or publication id drops the
     * click with no dialog, download or tracking.
     */
    override suspend fun handleDownloadClicked(event: ArticleAction.DownloadClicked) {
        val issueId = event.issueId ?: return
        val publicationId = event.publicationId ?: return

        when(event.downloadState) {
            // A downloaded issue is not removed here; the user is asked to confirm the unload
            // first.
            DownloadState.Downloaded -> {
                dispatchSafe(ViewAction.ConfirmDialogUnloadIssue)
                return
            }
            DownloadState.None -> {
                if (!hasFullAccess) {
                    // no full access: show the offer instead of downloading
                    dispatchSafe(ViewAction.UnauthorizedOffer(OfferContextType.IssueRead))
                    return
                }

                // The issue is added to the library before the download starts. When
                // toIssueLibraryFormat yields null, nothing is added, but the download still runs.
                extraIssue?.let {
                    it.toIssueLibraryFormat()?.let { userIssuesLibraryHandler.addIssue(it) }
                }

                downloadIssuesUseCase(DownloadIssuesParams(listOf(issueId), publicationId))
            }
            DownloadState.Error -> {
                // A failed download is unloaded rather than retried.
                unloadIssuesUseCase(UnloadIssuesParams(listOf(issueId), publicationId))
                return // we do not fire tracking
            }
            else -> return // ignore other cases
        }

        // This is null when no issue or publication is loaded in the state, and the tracking is
        // still sent.
        val sourceMediaPage = uiState.value.issue?.publication?.mediaPageId
        trackingHandler.trackIssueRead(
            issueIds = listOf(issueId),
            publicationId = publicationId,
            isOpeningMagazine = true,
            sourcePublicationMediaPageId = sourceMediaPage,
            sourcePage = AnalyticScreens.gamesScreen
        )
    }

    @AssistedFactory
    interface Factory {
        fun create(initialState: IssuePageState): IssuePageViewModel
    }

}

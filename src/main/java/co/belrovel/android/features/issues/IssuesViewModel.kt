/*
 * Builds a fixed screen state from navigation arguments that are read once from SavedStateHandle
 * when the view model is created. The issue-type index picks which skeleton the blocks fragment
 * loads, and incoming events are ignored.
 */
package co.belrovel.android.features.issues

import androidx.lifecycle.SavedStateHandle
import co.belrovel.android.common.interfaces.FlowViewModel
import co.belrovel.android.models.SkeletonType
import co.belrovel.android.uimodels.IssueType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class IssuesViewModel
    @Inject
    constructor(
        savedStateHandle: SavedStateHandle,
    ) : FlowViewModel<IssuesState, Unit, Unit>() {
        // A missing id becomes 0, and that value is still used to build the skeleton type.
        private val publicationId = savedStateHandle.get<Int>("publicationId") ?: 0

        private val publicationName = savedStateHandle.get<String?>("publicationName")

        // The argument is an ordinal into IssueType.entries. If it is absent or out of range,
        // getOrNull gives null, which leads to no skeleton type and no fragment.
        private val issueType =
            savedStateHandle
                .get<Int?>("issuesFrom")
                ?.let { IssueType.entries.getOrNull(it) }

        // Nothing here ever assigns a new value, so the state stays as it is first computed.
        private val mutableUiState =
            MutableStateFlow(
                IssuesState(
                    publicationName = publicationName,
                    skeletonType =
                    when (issueType) {
                        IssueType.DOWNLOADS -> SkeletonType.IssuesDownloadsForPublicationSkeletonType(publicationId)
                        IssueType.USER_LIBRARY -> SkeletonType.IssuesLibraryPublicationSkeletonType(publicationId)
                        else -> null
                    },
                ),
            )

        // The mutable flow is exposed only as a read-only StateFlow.
        override val uiState: StateFlow<IssuesState> get() = mutableUiState

        // Events are typed as Unit and carry nothing, so this handler does no work.
        override fun onEvent(event: Unit) {
        }

        companion object
    }

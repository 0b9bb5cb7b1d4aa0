/*
 * Tracks one titles list's loading progress; Initial and Unloaded are distinct non-loaded states.
 */
package co.belrovel.android.features.onboarding.titles

import co.belrovel.android.model.IssueMinimal
import app.uimodels2.LoadMoreUiModel

sealed interface TitlesLoadState {
    object Loading : TitlesLoadState
    /**
     * loadMore is a var, so it can change without copying; null means no load-more model.
     */
    data class Loaded(val titles: List<IssueMinimal>, var loadMore: LoadMoreUiModel?) : TitlesLoadState
    object Initial : TitlesLoadState
    object Unloaded : TitlesLoadState
}

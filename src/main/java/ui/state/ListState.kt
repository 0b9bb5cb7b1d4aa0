/*
 * Screen state: loading, failed, or loaded with its list of options.
 */
package ui.state

import co.belrovel.android.model.EntrySwitchUIModel

sealed interface ListState {
	data object Loading : ListState
	data object Error : ListState
	data class Success(
		val options: List<EntrySwitchUIModel>
	) : ListState
}

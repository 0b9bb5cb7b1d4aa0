/*
 * User actions on the interest list: saving, clicking an item, or moving an item between
 * positions.
 */
package ui.action

import app.interests.InterestItemUiModel

sealed interface ListAction {
	data object OnSaveClicked: ListAction

	data class OnItemClicked(
		val item: InterestItemUiModel
	): ListAction

	data class OnSwapItem(
		val from: Int,
		val to: Int,
	): ListAction
}

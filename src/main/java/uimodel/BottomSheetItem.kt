/*
 * A bottom-sheet entry with an Int id, a label and an optional icon URL; toString prints the name
 * BottomSheetItemUIModel.
 */
package uimodel

data class BottomSheetItem(
    val id: Int,
    val label: String,
    val iconUrl: String? = null,
) {
    override fun toString(): String = "BottomSheetItemUIModel(id=$id, label=$label, iconUrl=$iconUrl)"
}

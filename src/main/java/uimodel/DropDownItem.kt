/*
 * A drop-down entry keyed by a String id, with an optional icon URL; toString prints the name
 * DropDownItemUIModel.
 */
package uimodel

data class DropDownItem(
    val id: String,
    val label: String,
    val iconUrl: String? = null,
) {
    override fun toString(): String = "DropDownItemUIModel(id=$id, label=$label, iconUrl=$iconUrl)"
}

package co.belrovel.android.designsystem.component

/**
 * One row of a radio list: its id (reported on click), its text and whether it starts selected.
 */
data class ItemRadioUiModel(
    val id: Int,
    val text: String,
    val isSelected: Boolean = false,
)

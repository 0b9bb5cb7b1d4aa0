package co.belrovel.android.designsystem.component

/** One row of [ItemsRadioListComponent]: its id (what a click reports), its text and whether it starts selected. */
data class ItemRadioUiModel(
    val id: Int,
    val text: String,
    val isSelected: Boolean = false,
)

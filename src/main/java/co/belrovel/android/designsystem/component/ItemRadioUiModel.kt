package co.belrovel.android.designsystem.component

/** One row of [ItemsRadioListComponent]: its id (what a click reports), its text and whether it starts selected. */
data class ItemRadioUiModel(
    val id: Int,
    val text: String,
    val isSelected: Boolean = false,
) {
    /** The same row for the callers that name its text `labelTextValue`. */
    constructor(id: Int, isSelected: Boolean, labelTextValue: String) : this(id, labelTextValue, isSelected)
}

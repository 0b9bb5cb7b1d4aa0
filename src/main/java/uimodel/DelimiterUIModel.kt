package uimodel

/**
 * A delimiter between blocks: either an external margin (no lines) or a vertical and a horizontal line, each in a
 * colour string as Color.parseColor reads it ("#RRGGBB").
 */
class DelimiterUIModel(
    private val externalMargin: Boolean,
    private val verticalColor: String,
    private val horizontalColor: String,
) {
    fun hasExternalMargin(): Boolean = externalMargin

    fun getVerticalColor(): String = verticalColor

    fun getHorizontalColor(): String = horizontalColor
}

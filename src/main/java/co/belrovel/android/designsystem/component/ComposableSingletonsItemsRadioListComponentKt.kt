/*
 * Holds one composable lambda that shows an ItemsRadioListComponent over a fixed list of three
 * ItemRadioUiModel entries with ids 1 to 3.
 */
package co.belrovel.android.designsystem.component

import androidx.compose.runtime.Composable

/**
 * @suppress
 */
object ComposableSingletonsItemsRadioListComponentKt {
  /**
   * Only the second entry, id 2, has isSelected set, so exactly one entry is chosen; the click
   * handler ignores every call.
   */
  val `lambda-1`: @Composable () -> Unit = {
    ItemsRadioListComponent(
      values = listOf(
        ItemRadioUiModel(
          id = 1,
          labelTextValue = "First",
          isSelected = false,
        ),
        ItemRadioUiModel(
          id = 2,
          isSelected = true,
          labelTextValue = "Second",
        ),
        ItemRadioUiModel(
          id = 3,
          labelTextValue = "Third",
          isSelected = false,
        ),
      ),
      onClick = { },
    )
  }
}

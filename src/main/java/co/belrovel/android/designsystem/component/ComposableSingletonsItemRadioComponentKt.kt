/*
 * Keeps one composable lambda that renders an ItemRadioComponent with id 1, marked selected, with
 * a four-word LoremIpsum label passed through toText and a click handler that does nothing.
 */
package co.belrovel.android.designsystem.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import co.belrovel.android.designsystem.extension.toText

/**
 * @suppress
 */
object ComposableSingletonsItemRadioComponentKt {
  val `lambda-1`: @Composable () -> Unit = {
    ItemRadioComponent(
      id = 1,
      isSelected = true,
      label = LoremIpsum(4).toText(),
      onClick = { },
    )
  }
}

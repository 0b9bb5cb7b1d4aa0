/*
 * Keeps one composable lambda that renders a SnackBarComponent with a six-word LoremIpsum title
 * passed through toText and a Cancel action text.
 */
package co.belrovel.android.designsystem.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import co.belrovel.android.designsystem.extension.toText

/**
 * @suppress
 */
object ComposableSingletonsSnackbarComponentKt {
  val `lambda-1`: @Composable () -> Unit = {
    SnackBarComponent(
      title = LoremIpsum(6).toText(),
      textAction = "Cancel",
    )
  }
}

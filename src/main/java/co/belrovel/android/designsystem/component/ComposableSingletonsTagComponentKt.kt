/*
 * Holds one composable lambda that draws a TagComponent titled Football.
 */
package co.belrovel.android.designsystem.component

import androidx.compose.runtime.Composable

/**
 * @suppress
 */
object ComposableSingletonsTagComponentKt {
  val `lambda-1`: @Composable () -> Unit = {
    TagComponent(
      title = "Football",
    )
  }
}

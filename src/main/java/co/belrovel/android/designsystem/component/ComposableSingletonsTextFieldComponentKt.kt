/*
 * Holds one internal composable lambda that emits a Material 3 Text reading Optional.
 */
package co.belrovel.android.designsystem.component

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * @suppress
 */
internal object ComposableSingletonsTextFieldComponentKt {
  val `lambda-1`: @Composable () -> Unit = {
    Text(
      text = "Optional",
    )
  }
}

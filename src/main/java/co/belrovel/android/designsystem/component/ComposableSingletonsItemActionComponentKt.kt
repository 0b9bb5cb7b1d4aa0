/*
 * Holds one stored composable lambda that draws an ItemActionComponent with the purcharsePlus
 * icon, a Follow label and an empty click handler.
 */
package co.belrovel.android.designsystem.component

import androidx.compose.runtime.Composable
import co.belrovel.android.designsystem.theme.AppTheme

/**
 * @suppress
 */
object ComposableSingletonsItemActionComponentKt {
  val `lambda-1`: @Composable () -> Unit = {
    ItemActionComponent(
      onClick = {
      },
      icon = AppTheme.icons.purcharsePlus,
      label = "Follow",
    )
  }
}

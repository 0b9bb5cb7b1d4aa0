/*
 * Groups two paddings, a logo size and three text sizes into one value that is compared and copied
 * field by field.
 */
package co.belrovel.android.features.onboarding.notifications.components

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

data class NotificationsStyle(
  val horizontalPadding: Dp,
  val verticalPadding: Dp,
  val logoSize: Dp,
  val titleSize: TextUnit,
  val subtitleSize: TextUnit,
  val dateSize: TextUnit
)

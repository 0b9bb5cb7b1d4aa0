/*
 * Supplies a lazy-list item that draws a small outlined button showing text.
 */
package co.belrovel.android.designsystem.component

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import device.DeviceInfo
import icons.IconResolver

/**
 * The icon comes from DeviceInfo.current() each time the lambda composes, and onClick does
 * nothing.
 */
internal fun SmallOutlinedIconButtonItem(text: String): @Composable LazyItemScope.() -> Unit = {
  ButtonComponent(
    onClick = {},
    text = text,
    leadingIcon = IconResolver.resolve(DeviceInfo.current()),
    componentSize = ComponentSize.SmallComponentSize,
    buttonStyle = ButtonStyle.OutlinedButtonStyle
  )
}

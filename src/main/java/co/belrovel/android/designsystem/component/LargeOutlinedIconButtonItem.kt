/*
 * Supplies a lazy-list item that draws a large outlined button showing text.
 */
package co.belrovel.android.designsystem.component

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import device.DeviceInfo
import icons.IconResolver

/**
 * The leading icon is looked up from the current device whenever the lambda composes, and the
 * click handler is empty.
 */
internal fun LargeOutlinedIconButtonItem(text: String): @Composable LazyItemScope.() -> Unit = {
  ButtonComponent(
    onClick = {},
    text = text,
    leadingIcon = IconResolver.resolve(DeviceInfo.current()),
    componentSize = ComponentSize.LargeComponentSize,
    buttonStyle = ButtonStyle.OutlinedButtonStyle
  )
}

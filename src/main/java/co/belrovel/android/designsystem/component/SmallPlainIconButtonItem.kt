/*
 * Supplies a lazy-list item that draws a small plain button showing text.
 */
package co.belrovel.android.designsystem.component

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import device.DeviceInfo
import icons.IconResolver

/**
 * The leading icon is resolved per device on every composition, and the click handler is empty.
 */
internal fun SmallPlainIconButtonItem(text: String): @Composable LazyItemScope.() -> Unit = {
  ButtonComponent(
    onClick = {},
    text = text,
    leadingIcon = IconResolver.resolve(DeviceInfo.current()),
    componentSize = ComponentSize.SmallComponentSize,
    buttonStyle = ButtonStyle.PlainButtonStyle
  )
}

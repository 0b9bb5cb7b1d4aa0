/*
 * Supplies a lazy-list item that draws a default-size plain button showing text.
 */
package co.belrovel.android.designsystem.component

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import device.DeviceInfo
import icons.IconResolver

/**
 * The leading icon is resolved per device on every composition, and onClick is an empty handler.
 */
internal fun DefaultPlainIconButtonItem(text: String): @Composable LazyItemScope.() -> Unit = {
  ButtonComponent(
    onClick = {},
    text = text,
    leadingIcon = IconResolver.resolve(DeviceInfo.current()),
    componentSize = ComponentSize.DefaultComponentSize,
    buttonStyle = ButtonStyle.PlainButtonStyle
  )
}

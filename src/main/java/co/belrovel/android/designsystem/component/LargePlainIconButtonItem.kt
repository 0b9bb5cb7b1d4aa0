/*
 * Supplies a lazy-list item that draws a large plain button showing text.
 */
package co.belrovel.android.designsystem.component

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import device.DeviceInfo
import icons.IconResolver

/**
 * The icon is resolved from DeviceInfo.current() on each composition, and clicks do nothing.
 */
internal fun LargePlainIconButtonItem(text: String): @Composable LazyItemScope.() -> Unit = {
  ButtonComponent(
    onClick = {},
    text = text,
    leadingIcon = IconResolver.resolve(DeviceInfo.current()),
    componentSize = ComponentSize.LargeComponentSize,
    buttonStyle = ButtonStyle.PlainButtonStyle
  )
}

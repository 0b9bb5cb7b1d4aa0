/*
 * Supplies a lazy-list item that draws a large primary button showing text.
 */
package co.belrovel.android.designsystem.component

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * The icon is null, so this variant skips the device lookup, and taps are ignored.
 */
internal fun LargePrimaryButtonItem(text: String): @Composable LazyItemScope.() -> Unit = {
  ButtonComponent(
    onClick = {},
    text = text,
    leadingIcon = null,
    componentSize = ComponentSize.LargeComponentSize,
    buttonStyle = ButtonStyle.PrimaryButtonStyle
  )
}

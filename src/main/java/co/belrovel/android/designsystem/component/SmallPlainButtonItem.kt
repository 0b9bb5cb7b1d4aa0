/*
 * Supplies a lazy-list item that draws a small plain button showing text.
 */
package co.belrovel.android.designsystem.component

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Unlike SmallPlainIconButtonItem, this passes a null icon, and clicks are ignored.
 */
internal fun SmallPlainButtonItem(text: String): @Composable LazyItemScope.() -> Unit = {
  ButtonComponent(
    onClick = {},
    text = text,
    leadingIcon = null,
    componentSize = ComponentSize.SmallComponentSize,
    buttonStyle = ButtonStyle.PlainButtonStyle
  )
}

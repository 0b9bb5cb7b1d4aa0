/*
 * Supplies a lazy-list item that draws a default-size primary button showing text.
 */
package co.belrovel.android.designsystem.component

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * There is no leading icon and no device lookup, and taps are ignored.
 */
internal fun DefaultPrimaryButtonItem(text: String): @Composable LazyItemScope.() -> Unit = {
  ButtonComponent(
    onClick = {},
    text = text,
    leadingIcon = null,
    componentSize = ComponentSize.DefaultComponentSize,
    buttonStyle = ButtonStyle.PrimaryButtonStyle
  )
}

/*
 * Sealed set of size choices: an explicit dp value, a dimension resource, or the wrap, max and
 * inherit modes.
 */
package app.color.api

import androidx.annotation.DimenRes
import androidx.compose.ui.unit.Dp

sealed class ColorSize {
    class DpSize(val dp: Dp) : ColorSize()
    object WrapSize : ColorSize()
    object MaxSize : ColorSize()
    class ResourceSize(@DimenRes val res: Int) : ColorSize()
    object InheritSize : ColorSize()
}

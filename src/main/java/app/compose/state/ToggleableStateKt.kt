/*
 * Maps true to ToggleableState.On and false to ToggleableState.Off.
 */
package app.compose.state

import androidx.compose.ui.state.ToggleableState

fun Boolean.toToggleableState() = if (this) {
    ToggleableState.On
} else {
    ToggleableState.Off
}

/*
 * Saves a text field state as a list holding the text first and then the flag, the order the
 * restore function reads.
 */
package co.belrovel.android.ui.utils

import androidx.compose.runtime.saveable.SaverScope

internal object TextFieldStateSaveFunction : (SaverScope, TextFieldState) -> List<Any> {
    override fun invoke(scope: SaverScope, state: TextFieldState): List<Any> {
        return listOf(state.getText(), state.getFlag())
    }
}

/*
 * Keeps the current input mode in Compose snapshot state, so composables that read it are notified
 * when it changes.
 */
package app.input

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal class InputModeState(
    initialInputMode: InputMode,
    onRequestInputModeChange: (InputMode) -> Boolean
) : InputModeHolder {

    private val onRequestInputModeChange: (InputMode) -> Boolean =
        onRequestInputModeChange

    private val inputMode: MutableState<InputMode> =
        mutableStateOf(initialInputMode)

    /**
     * Unwraps to the raw integer, for example 2 for Keyboard.
     */
    override fun getInputMode() = inputMode.value.value

    /**
     * Accepts any integer unchecked, so a 3 is stored and prints as Error.
     */
    fun setInputMode(inputMode: Int) {
        this.inputMode.value = InputMode(inputMode)
    }
}

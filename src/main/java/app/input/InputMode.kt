/*
 * Wraps an integer input mode with two named values, Touch as 1 and Keyboard as 2.
 */
package app.input

@JvmInline
internal value class InputMode(val value: Int) {

    companion object {
        val Touch: InputMode = InputMode(1)
        val Keyboard: InputMode = InputMode(2)
    }

    override fun toString(): String {
        // Any value other than 1 or 2 prints as "Error".
        return when (value) {
            Touch.value -> "Touch"
            Keyboard.value -> "Keyboard"
            else -> "Error"
        }
    }
}

/*
 * Rebuilds a text field state from saved values by writing them into a single held instance, which
 * it returns.
 */
package co.belrovel.android.ui.utils

internal class TextFieldStateRestoreFunction(private val state: TextFieldState) :
    (List<Any>) -> TextFieldState? {
    override fun invoke(it: List<Any>): TextFieldState? {
        state.setText(it[0] as String)
        state.setFlag(it[1] as Boolean)
        return state
    }
}

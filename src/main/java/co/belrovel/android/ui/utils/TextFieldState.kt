/*
 * Holds a text field's text and a boolean flag as Compose mutable state. Composables that read
 * them through the getters recompose when the setters change them. The class is open so it can be
 * subclassed.
 */
package co.belrovel.android.ui.utils

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

open class TextFieldState {
    private var text: MutableState<String> = mutableStateOf("")
    private var flag: MutableState<Boolean> = mutableStateOf(false)
    fun getText(): String = text.value
    fun getFlag(): Boolean = flag.value
    fun setFlag(flag: Boolean) {
        this.flag.value = flag
    }
    fun setText(text: String) {
        this.text.value = text
    }
}

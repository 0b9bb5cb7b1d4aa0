/*
 * Lays out an e-mail entry: an optional title and subtitle stacked over a TextFieldComponent set
 * up for e-mail input. It keeps no state of its own. The field's text and its valid and error
 * flags come from the EmailState passed in. Edits, focus gains and the keyboard's Next action are
 * reported to the callbacks.
 */
package co.belrovel.android.ui.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import co.belrovel.android.designsystem.component.TextComponent
import co.belrovel.android.designsystem.component.TextFieldComponent
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.ui.utils.EmailState

/**
 * The e-mail field: an optional title and subtitle above a text field for an address. The field shows
 * the state's input and marks it valid once the address is well formed; each edit goes to onValueChange.
 */
@Composable
fun EmailFieldComponent(
    modifier: Modifier = Modifier,
    state: EmailState = EmailState(),
    emailState: EmailState = state,
    title: String? = null,
    subTitle: String? = null,
    placeholder: String? = null,
    focusRequester: FocusRequester? = null,
    onFocusEmail: () -> Unit = {},
    onValueChange: (String) -> Unit = {},
    onEmailEntered: (String) -> Unit = onValueChange,
    onEmailNavigating: () -> Unit = {},
) {
    Column(modifier = modifier.fillMaxWidth()) {
        // A null title or subtitle is skipped entirely rather than drawn as empty text.
        title?.let { TextComponent(text = it, style = AppTheme.extendedTypography.label, color = AppTheme.extendedColors.textPrimary) }
        subTitle?.let { TextComponent(text = it, style = AppTheme.extendedTypography.caption, color = AppTheme.extendedColors.textSecondary) }
        // Only emailState is read; it defaults to state, so callers may pass either one, and
        // emailState wins when both are given. Edits go to onEmailEntered, which defaults to
        // onValueChange. The focus requester is attached only when one is supplied, and
        // onFocusEmail fires each time focus is gained, not when it is lost. Next first calls
        // onEmailNavigating and then runs the default Next action, which moves focus onward.
        TextFieldComponent(
            modifier = Modifier
                .fillMaxWidth()
                .let { m -> focusRequester?.let { m.focusRequester(it) } ?: m }
                .onFocusChanged { if (it.isFocused) onFocusEmail() },
            value = emailState.inputEmail,
            onValueChange = onEmailEntered,
            placeholder = placeholder,
            isValid = emailState.isValidEmail,
            isError = emailState.showError,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onNext = { onEmailNavigating(); defaultKeyboardAction(ImeAction.Next) }),
        )
    }
}

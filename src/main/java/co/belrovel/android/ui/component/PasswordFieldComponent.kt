/*
 * Draws a password input as a column: an optional title, a masked field showing inputPassword's
 * text, and, when asked, the rules the text already matches. It keeps no state of its own: the
 * caller owns PasswordState, gets each edit through onPasswordEntered (onValueChange unless given
 * separately) and passes the next state back in. The state parameter only serves as
 * inputPassword's default.
 */
package co.belrovel.android.ui.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import co.belrovel.android.designsystem.component.TextComponent
import co.belrovel.android.designsystem.component.TextFieldComponent
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.ui.utils.PasswordState

/**
 * The password field: an optional title above a masked text field showing the state's input, marked
 * valid when a new password meets the rules; each edit goes to onValueChange, Done to onPasswordDone.
 */
@Composable
fun PasswordFieldComponent(
    modifier: Modifier = Modifier,
    state: PasswordState = PasswordState(),
    inputPassword: PasswordState = state,
    title: String? = null,
    placeholder: String? = null,
    isNewPassword: Boolean = true,
    showPasswordRequirements: Boolean = false,
    onValueChange: (String) -> Unit = {},
    onPasswordEntered: (String) -> Unit = onValueChange,
    onPasswordDone: () -> Unit = {},
) {
    Column(modifier = modifier.fillMaxWidth()) {
        // A null title draws nothing, so the field becomes the column's first child.
        title?.let { TextComponent(text = it, style = AppTheme.extendedTypography.label, color = AppTheme.extendedColors.textPrimary) }
        // The valid mark shows only for a new password, so a login-style field (isNewPassword
        // false) never shows it even when the rules pass. The error mark follows showError in both
        // cases.
        TextFieldComponent(
            modifier = Modifier.fillMaxWidth(),
            value = inputPassword.inputPassword,
            onValueChange = onPasswordEntered,
            placeholder = placeholder,
            isValid = isNewPassword && inputPassword.isValid,
            isError = inputPassword.showError,
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { onPasswordDone() }),
        )
        // Only the matched rules are listed, one line each in the valid colour. Unmatched rules
        // get no line, so an empty matchedRules shows nothing.
        if (showPasswordRequirements && isNewPassword) {
            inputPassword.matchedRules.forEach { rule ->
                TextComponent(text = rule.name, color = AppTheme.extendedColors.textValid)
            }
        }
    }
}

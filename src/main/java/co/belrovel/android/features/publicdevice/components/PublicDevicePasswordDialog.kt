/*
 * Shows an alert dialog with a masked password field whose text is kept locally and handed out
 * only when Connect is pressed.
 */
package co.belrovel.android.features.publicdevice.components

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import co.belrovel.android.designsystem.component.TextFieldComponent
import co.belrovel.android.ui.utils.PasswordState
import fr.dratetro.R

/**
 * Asks for the public-device password. The typed value starts from [passwordState] and is handed
 * to [onClickAccept]; the field shows the state's error.
 */
@Composable
internal fun PublicDevicePasswordDialog(
    passwordState: PasswordState,
    onClickAccept: (String) -> Unit,
    onClickCancel: () -> Unit,
    onDismiss: () -> Unit,
) {
    // rememberSaveable keeps the typed text across configuration changes;
    // passwordState.inputPassword is read only on first composition, so later changes to it do not
    // reach the field.
    var input by rememberSaveable { mutableStateOf(passwordState.inputPassword) }
    // Tapping outside or pressing back calls onDismiss, not onClickCancel; Connect passes the
    // current input, even when empty, to onClickAccept as it stands.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.public_device_password_title)) },
        text = {
            TextFieldComponent(
                value = input,
                onValueChange = { input = it },
                label = stringResource(R.string.common_password),
                isError = passwordState.showError,
                visualTransformation = PasswordVisualTransformation(),
            )
        },
        confirmButton = {
            TextButton(onClick = { onClickAccept(input) }) { Text(stringResource(R.string.common_connect)) }
        },
        dismissButton = {
            TextButton(onClick = onClickCancel) { Text(stringResource(R.string.common_cancel)) }
        },
    )
}

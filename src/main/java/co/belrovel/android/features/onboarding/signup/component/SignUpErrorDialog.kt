/*
 * Turns a sign-up dialog state into an error alert with a shared title and a state-specific
 * message, and sends both dismissal and confirmation to the same callback.
 */
package co.belrovel.android.features.onboarding.signup.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import co.belrovel.android.designsystem.component.AlertDialogComponent
import co.belrovel.android.features.onboarding.signup.SignUpDialogState
import fr.dratetro.R

@Composable
fun SignUpErrorDialog(
    errorType: SignUpDialogState,
    onDismiss: () -> Unit,
) {
    // The when has no else branch, so it must cover every SignUpDialogState value, and a new state
    // needs a branch here.
    val message = when (errorType) {
        SignUpDialogState.NetworkError -> stringResource(R.string.sign_up_error_network)
        SignUpDialogState.ServerError -> stringResource(R.string.sign_up_error_server)
        // An unknown error passes a null message, so the dialog gets no body text.
        SignUpDialogState.UnknownError -> null
    }

    AlertDialogComponent(
        onDismissRequest = { onDismiss() },
        onConfirmation = { onDismiss() },
        title = stringResource(R.string.sign_up_error_title),
        text = message,
        dismissButtonText = stringResource(R.string.dismiss),
    )
}

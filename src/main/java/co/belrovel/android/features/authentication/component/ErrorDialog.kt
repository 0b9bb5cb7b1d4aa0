/*
 * Picks a title, description and button label for an authentication error and shows them in an
 * alert dialog; when no onConfirm is given, confirming does the same as dismissing.
 */
package co.belrovel.android.features.authentication.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import co.belrovel.android.designsystem.component.AlertDialogComponent
import co.belrovel.android.features.authentication.model.AuthenticationError
import fr.dratetro.R

@Composable
fun ErrorDialog(
    errorType: AuthenticationError,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit = onDismiss,
) {
    // Only ExternalLoginError and ExpiredValidationToken have their own titles, so
    // NoInternetError, for example, gets the default title paired with its own description.
    val title = when (errorType) {
        AuthenticationError.ExternalLoginError -> stringResource(R.string.external_login_error_title)
        AuthenticationError.ExpiredValidationToken -> stringResource(R.string.expired_validation_token_title)
        else -> stringResource(R.string.default_error_title)
    }
    // Any error type not listed here gets a null description.
    val description = when (errorType) {
        AuthenticationError.DefaultError -> stringResource(R.string.default_error_description)
        AuthenticationError.NoInternetError -> stringResource(R.string.no_internet_error_description)
        AuthenticationError.ExternalLoginError -> stringResource(R.string.external_login_error_description)
        AuthenticationError.ExpiredValidationToken -> stringResource(R.string.expired_validation_token_description)
        else -> null
    }

    // Only ExternalLoginError changes the button label.
    val buttonText = when (errorType) {
        AuthenticationError.ExternalLoginError -> stringResource(R.string.external_login_error_button)
        else -> stringResource(R.string.default_button)
    }

    AlertDialogComponent(
        onDismissRequest = { onDismiss() },
        onConfirmation = { onConfirm() },
        title = title,
        text = description,
        confirmButtonText = buttonText,
    )
}

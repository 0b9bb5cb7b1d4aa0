package co.belrovel.android.features.authentication.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import co.belrovel.android.designsystem.component.AlertDialogComponent
import co.belrovel.android.features.authentication.model.AuthenticationError
import strings.AppStrings

@Composable
fun ErrorDialog(
    errorType: AuthenticationError,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit = onDismiss,
) {
    // Only two errors have their own title; all others, including NoInternetError, share the
    // default title.
    val title = when (errorType) {
        AuthenticationError.ExternalLoginError -> stringResource(AppStrings.externalLoginErrorTitle)
        AuthenticationError.ExpiredValidationToken -> stringResource(AppStrings.expiredValidationTokenTitle)
        else -> stringResource(AppStrings.defaultErrorTitle)
    }
    // Errors not listed here get a null description, so the dialog shows only a title and button
    // for them.
    val description = when (errorType) {
        AuthenticationError.DefaultError -> stringResource(AppStrings.defaultErrorDescription)
        AuthenticationError.NoInternetError -> stringResource(AppStrings.noInternetErrorDescription)
        AuthenticationError.ExternalLoginError -> stringResource(AppStrings.externalLoginErrorDescription)
        AuthenticationError.ExpiredValidationToken -> stringResource(AppStrings.expiredValidationTokenDescription)
        else -> null
    }

    val buttonText = when (errorType) {
        AuthenticationError.ExternalLoginError -> stringResource(AppStrings.externalLoginErrorButton)
        else -> stringResource(AppStrings.defaultButton)
    }

    AlertDialogComponent(
        onDismissRequest = { onDismiss() },
        onConfirmation = { onConfirm() },
        title = title,
        description = description,
        confirmationText = buttonText,
    )
}

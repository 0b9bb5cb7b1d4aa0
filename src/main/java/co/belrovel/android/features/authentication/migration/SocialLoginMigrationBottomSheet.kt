/*
 * Connects SocialLoginMigrationViewModel to a modal sheet. The view model is built for this email
 * through its assisted factory and keyed by email, so another address gets its own instance. Its
 * ui state is collected with lifecycle awareness, a toast effect reacts to message changes, and
 * the content's callbacks are turned into EmailEvents.
 */
package co.belrovel.android.features.authentication.migration

import android.content.Intent
import android.widget.Toast
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.event.email.EmailEvent

/**
 * The sheet offered to a user whose social login is no longer available: it sends a password
 * reset e-mail to [email] (SocialLoginMigrationViewModel) and shows the sheet's two steps with
 * SocialLoginMigrationBottomSheetContent. Its messages show as toasts; an unknown e-mail closes it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SocialLoginMigrationBottomSheet(
    email: String,
    onDismiss: () -> Unit = {},
    sheetState: SheetState,
    viewModel: SocialLoginMigrationViewModel =
        hiltViewModel<SocialLoginMigrationViewModel, SocialLoginMigrationViewModel.SocialLoginMigrationViewModelFactory>(
            key = email,
            creationCallback = { factory -> factory.create(email) },
        ),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // Keyed on the message, so each new message shows once. shouldDismissOnError is read into a
    // local before ClearToastMessage is sent, because that event may change the state; the
    // dismissal then follows the message that was just shown.
    LaunchedEffect(uiState.toastMessage) {
        uiState.toastMessage?.let { message ->
            Toast.makeText(context, context.getString(message), Toast.LENGTH_LONG).show()
            val dismiss = uiState.shouldDismissOnError
            viewModel.onEvent(EmailEvent.ClearToastMessage)
            if (dismiss) onDismiss()
        }
    }

    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = sheetState) {
        // Opening the mail app: runCatching swallows the failure when no activity handles the
        // e-mail selector, and the tap then does nothing.
        SocialLoginMigrationBottomSheetContent(
            uiState = uiState,
            onSendEmailClick = { viewModel.onEvent(EmailEvent.OnSendEmailClick) },
            onResendEmailLinkClick = { viewModel.onEvent(EmailEvent.OnResendEmailLinkClick) },
            onOpenEmailClientClick = {
                val mailApp = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                runCatching { context.startActivity(mailApp) }
            },
        )
    }
}

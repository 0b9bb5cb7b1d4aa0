package co.belrovel.android.features.authentication.email.signin

import androidx.compose.runtime.Composable
import app.auth.signin.EmailSignInScreenState

// Sign-in content with the default state and no-op callbacks.
internal val emailSignInContentSample: @Composable () -> Unit = {
    EmailSignInScreenContent(
        uiState = EmailSignInScreenState(),
        onNavigate = {},
        onEvent = {},
    )
}

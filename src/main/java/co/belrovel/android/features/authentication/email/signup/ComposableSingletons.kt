package co.belrovel.android.features.authentication.email.signup

import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable

// Sign-up screen content with a default state and no-op callbacks, for previews
internal val previewContent: @Composable () -> Unit = {
    EmailSignUpScreenContent(
        EmailSignUpScreenState(),
        {  }, {  }, rememberScrollState()
    )
}

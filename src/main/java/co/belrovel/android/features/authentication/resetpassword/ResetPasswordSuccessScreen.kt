/*
 * Shows a centred confirmation once a password reset has succeeded: a title, a message and one
 * primary button, each styled from AppTheme. The screen keeps no state of its own and does nothing
 * except report a button tap through onNavEvent.
 */
package co.belrovel.android.features.authentication.resetpassword

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import co.belrovel.android.designsystem.component.ButtonComponent
import co.belrovel.android.designsystem.component.ButtonStyle
import co.belrovel.android.designsystem.component.ComponentSize
import co.belrovel.android.designsystem.component.TextComponent
import co.belrovel.android.designsystem.theme.AppTheme

import app.auth.AuthEvent
import fr.dratetro.R

/**
 * Recomposes only from its one parameter; onNavEvent is called solely from the button's click,
 * never during composition.
 */
@Composable
fun ResetPasswordSuccessScreen(onNavEvent: (AuthEvent) -> Unit) {
    // The background comes before the padding in the modifier chain, so the colour also fills the
    // padded margin around the content.
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background)
            .padding(AppTheme.spacings.screenPadding),
    ) {
        // The column has no arrangement, so the gaps between its items come only from the top
        // padding on the message and the button.
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            TextComponent(
                text = stringResource(R.string.reset_password_success_title),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.title,
                color = AppTheme.colors.textPrimary,
            )
            TextComponent(
                text = stringResource(R.string.reset_password_success_message),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.body,
                color = AppTheme.colors.textPrimary,
                modifier = Modifier.padding(top = AppTheme.spacings.medium),
            )
            // AuthEvent.LogIn is the only event this screen emits. Where it leads is left to
            // the caller of onNavEvent.
            ButtonComponent(
                text = stringResource(R.string.reset_password_success_button),
                buttonSize = ComponentSize.LargeComponentSize,
                buttonType = ButtonStyle.PrimaryButtonStyle,
                modifier = Modifier.padding(top = AppTheme.spacings.large),
                onClick = { onNavEvent(AuthEvent.LogIn) },
            )
        }
    }
}

/**
 * The preview wraps the screen in AppTheme, as the screen reads AppTheme colors, spacings and
 * typography; the empty onNavEvent makes the button tap do nothing.
 */
@Preview
@Composable
private fun ResetPasswordSuccessScreenPreview() {
    AppTheme {
        ResetPasswordSuccessScreen(onNavEvent = {})
    }
}

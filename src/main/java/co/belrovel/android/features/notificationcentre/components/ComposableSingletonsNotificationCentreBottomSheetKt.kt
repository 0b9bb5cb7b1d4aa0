/*
 * Holds two composable lambdas for the notification centre bottom sheet. One shows a centred
 * message under the theme's horizontal padding, in body style and the secondary text colour. The
 * other fills the available space with the sheet content.
 */
package co.belrovel.android.features.notificationcentre.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import co.belrovel.android.designsystem.component.TextComponent
import co.belrovel.android.designsystem.theme.AppTheme
import fr.dratetro.R

/**
 * As an object, its lambdas are built once and the same instances are shared by every caller.
 */
object ComposableSingletonsNotificationCentreBottomSheetKt {
    // Centred message placed 290dp below the top of the bottom sheet
    val lambda1: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppTheme.spacings.horizontalPadding)
                .padding(top = 290.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Centring the column alone places the text block in the middle, while
            // TextAlign.Center also centres each wrapped line within it.
            TextComponent(
                text = stringResource(R.string.notification_centre_message),
                style = AppTheme.extendedTypography.body,
                textAlign = TextAlign.Center,
                color = AppTheme.extendedColors.secondaryText
            )
        }
    }

    // Bottom sheet with a handler that ignores every event
    val lambda2: @Composable () -> Unit = {
        NotificationsBottomSheetContent(Modifier.fillMaxSize(), {})
    }
}

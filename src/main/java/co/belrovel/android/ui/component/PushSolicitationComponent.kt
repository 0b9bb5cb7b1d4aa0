/*
 * Draws a flat, full-width card that asks the user to turn on notifications, with a centered
 * title, description and primary button, and an optional close icon in the top-right corner. The
 * close icon and the text column share one Box, so the icon sits in the card's corner without
 * pushing the text down or sideways. The component keeps no state of its own. The caller decides
 * whether it can be dismissed and what each click does through the two callbacks. Two previews
 * render it with and without the close icon.
 */
package co.belrovel.android.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.belrovel.android.designsystem.component.ButtonComponent
import co.belrovel.android.designsystem.component.ButtonStyle
import co.belrovel.android.designsystem.component.ComponentSize
import co.belrovel.android.designsystem.component.TextComponent
import co.belrovel.android.designsystem.theme.AppTheme

/**
 * Component for requesting permission to send notifications.
 *
 * @param title Title
 * @param canDismiss Displays a close button if [canDismiss] is true; it's not displayed otherwise.
 * @param modifier Modifier for the component.
 * @param onDismiss Function to be called when user clicks on the close button.
 * @param onClick Function to be called when user clicks on button.
 */
@Composable
fun PushSolicitationComponent(
    title: String,
    description: String,
    buttonText: String,
    canDismiss: Boolean,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
    onClick: () -> Unit
) {
    // Zero default elevation keeps the card flat, so it stands out only through the surface color
    // and large shape set below.
    val elevation = CardDefaults.cardElevation(
        defaultElevation = 0.dp
    )

    Card(
        modifier = modifier.fillMaxWidth(),
        shape = AppTheme.shapes.large,
        colors = CardDefaults.cardColors(containerColor = AppTheme.colors.surface),
        elevation = elevation
    ) {
        // TopEnd alignment applies to every child, but the column fills the width, so only the
        // close button visibly lands in the top-right corner.
        Box(
            contentAlignment = Alignment.TopEnd
        ) {
            // When canDismiss is false the icon is never composed, so onDismiss can never fire,
            // whatever the caller passed.
            if (canDismiss) {
                IconButton(onClick = onDismiss) {
                    // The content description gives screen readers a label for an icon that has no
                    // visible text.
                    Icon(
                        imageVector = Icons.Filled.Close,
                        contentDescription = "Close"
                    )
                }
            }
            // Horizontal centering places the title, description and button on the card's vertical
            // midline, and the description also centers its own lines.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The small top padding gives the title room below the card edge, near where the
                // close icon sits.
                TextComponent(
                    text = title,
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.extendedTypography.title,
                    modifier = Modifier.padding(top = AppTheme.spacings.small)
                )
                TextComponent(
                    text = description,
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.extendedTypography.body,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(top = AppTheme.spacings.xsmall)
                )
                // The padding puts medium spacing above the button and large spacing below it, so
                // the card ends with more room under the button than above it.
                ButtonComponent(
                    text = buttonText,
                    buttonSize = ComponentSize.LargeComponentSize,
                    buttonType = ButtonStyle.PrimaryButtonStyle,
                    onClick = onClick,
                    modifier = Modifier
                        .padding(
                            top = AppTheme.spacings.medium,
                            bottom = AppTheme.spacings.large
                        )
                )
            }
        }
    }
}

@Composable
@Preview(heightDp = 400)
private fun DismissiblePushSolicitationComponentPreview() {
    AppTheme {
        // onDismiss is left at its empty default, so the close icon shows here but does nothing
        // when tapped.
        PushSolicitationComponent(
            title = "Get the best subscription offers with notifications",
            description = "We will only contact you for important offers",
            buttonText = "Enable notifications",
            canDismiss = true,
            onClick = {}
        )
    }
}

@Composable
@Preview(heightDp = 400)
private fun NonDismissiblePushSolicitationComponentPreview() {
    AppTheme {
        // Same content as the dismissible preview, but with canDismiss false, so the two previews
        // differ only by the close icon.
        PushSolicitationComponent(
            title = "Get the best subscription offers with notifications",
            description = "We will only contact you for important offers",
            buttonText = "Enable notifications",
            canDismiss = false,
            onClick = {}
        )
    }
}

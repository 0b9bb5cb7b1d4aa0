/*
 * Shows a Material 3 alert dialog on top of a full-size box that can paint a black scrim, using
 * the theme's scrim opacity. The icon, title, body text, confirm button and dismiss button are
 * each drawn only when their argument is non-null, so callers leave parts out by passing nothing.
 * Closing through the dismiss button or through the dialog's own dismiss request calls
 * onDismissRequest, while only the confirm button calls onConfirmation.
 */
package co.belrovel.android.designsystem.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import co.belrovel.android.designsystem.theme.AppTheme

/**
 * Keeps no visibility state of its own, so the dialog stays up until the caller stops composing
 * it, for example from one of the two callbacks.
 */
@Composable
fun AlertDialogComponent(
    onDismissRequest: () -> Unit,
    onConfirmation: () -> Unit,
    title: String? = null,
    text: String? = null,
    confirmButtonText: String? = null,
    dismissButtonText: String? = null,
    icon: ImageVector? = null,
    dimBackground: Boolean = true
) {
    // Full-size layer behind the dialog, dimmed when requested
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = if (dimBackground) Color.Black.copy(
                    alpha = AppTheme.opacity.scrim
                ) else Color.Unspecified
            )
    ) {
        // The scrim box comes from the surrounding layout, while AlertDialog draws its content in
        // a separate dialog window.
        AlertDialog(
            onDismissRequest = { onDismissRequest() },
            confirmButton = {
                if (confirmButtonText != null) {
                    // With no confirm text this slot draws nothing, so the dialog can have no
                    // action button at all.
                    ButtonComponent(
                        onClick = { onConfirmation() },
                        text = confirmButtonText,
                        buttonSize = ComponentSize.DefaultComponentSize,
                        buttonType = ButtonStyle.PrimaryButtonStyle
                    )
                }
            },
            dismissButton = {
                dismissButtonText?.let {
                    // Uses the same callback as the outside dismiss request, so the caller cannot
                    // tell a Cancel tap from other dismissals.
                    ButtonComponent(
                        onClick = { onDismissRequest() },
                        text = it,
                        buttonSize = ComponentSize.DefaultComponentSize,
                        buttonType = ButtonStyle.OutlinedButtonStyle
                    )
                }
            },
            icon = {
                if (icon != null) {
                    Icon(
                        icon,
                        contentDescription = "",
                        tint = AppTheme.colors.onSurface
                    )
                }
            },
            title = {
                if (title != null) {
                    // Fills the dialog width so the start alignment anchors the title to the
                    // leading edge.
                    TextComponent(
                        text = title,
                        modifier = Modifier.fillMaxWidth(),
                        color = AppTheme.colors.titleText,
                        textAlign = TextAlign.Start,
                        style = AppTheme.typography.titleLarge
                    )
                }
            },
            text = {
                if (text != null) {
                    TextComponent(
                        text = text,
                        color = AppTheme.colors.bodyText,
                        style = AppTheme.typography.bodyMedium
                    )
                }
            },
            shape = AppTheme.shapes.dialog,
            containerColor = AppTheme.colors.surface
        )
    }

}

@Preview
@Composable
private fun AlertDialogComponentPreview() {
    AppTheme {
        // Fills every optional slot so the preview shows the full layout.
        AlertDialogComponent(
            onDismissRequest = {},
            onConfirmation = {},
            title = "Downgrade my plan?",
            text = "This is the text",
            confirmButtonText = "Confirm",
            dismissButtonText = "Cancel",
            icon = Icons.Filled.Done
        )
    }
}

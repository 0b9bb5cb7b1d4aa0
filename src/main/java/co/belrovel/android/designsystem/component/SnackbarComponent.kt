/*
 * Wraps the Material3 Snackbar with the app's theme defaults for padding, colours and typography.
 * The message sits in a Column as the snackbar content. An optional action button is added only
 * when an action label is given. The preview shows the component with a label but no click
 * handler.
 */
package co.belrovel.android.designsystem.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Snackbar
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import co.belrovel.android.designsystem.theme.AppTheme

@Composable
fun SnackBarComponent(
    message: String,
    actionLabel: String? = null,
    actionClick: (() -> Unit)? = null,
    contentColor: Color = AppTheme.extendedColors.onSecondary,
    containerColor: Color = AppTheme.extendedColors.secondary,
) {
    Snackbar(
        modifier = Modifier.padding(AppTheme.spacings.medium),
        action = {
            actionLabel?.let {
                // The button appears whenever actionLabel is non-null, even if actionClick is
                // null; in that case tapping it does nothing.
                TextButton(onClick = { actionClick?.invoke() }) {
                    TextComponent(
                        text = actionLabel,
                        textColor = contentColor,
                        textStyle = AppTheme.extendedTypography.medium,
                    )
                }
            }
        },
        containerColor = containerColor,
        contentColor = contentColor,
        content = {
            Column {
                // Unlike the action label, the message is given no explicit colour here.
                TextComponent(
                    text = message,
                    textStyle = AppTheme.extendedTypography.small,
                )
            }
        },
    )
}

@Preview
@Composable
private fun SnackBarComponentPreview() {
    // Wrapped in AppTheme because the parameter defaults and the padding read their values from
    // AppTheme.
    AppTheme {
        SnackBarComponent(
            message = "Snack bar message",
            actionLabel = "Action label",
        )
    }
}

/*
 * Wraps the Material3 AlertDialog so every dialog gets the app's dialog shape, background color
 * and inner padding, while the caller supplies all the content. The preview shows it full width
 * with one line of text.
 */
package co.belrovel.android.designsystem.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import co.belrovel.android.designsystem.theme.AppTheme

@Composable
fun CustomAlertDialogComponent(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // The caller's modifier is applied first, then clip, background and padding. This keeps the
    // padding inside the clipped, colored area rather than outside it.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        modifier = modifier
            .clip(AppTheme.shapes.dialog)
            .background(AppTheme.extendedColors.dialogBackground)
            .padding(AppTheme.spacings.dialogPadding),
        content = content,
    )
}

// region Previews

@Preview
@Composable
private fun CustomDialogComponentPreview() {
    AppTheme {
        CustomAlertDialogComponent(
            modifier = Modifier
                .fillMaxWidth(),
            onDismissRequest = { },
        ) {
            Text(text = "This is a custom dialog component")
        }
    }
}

// endregion Previews

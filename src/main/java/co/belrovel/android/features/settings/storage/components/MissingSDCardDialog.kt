/*
 * Shows a modal dialog saying the SD card is missing, with a title, an HTML body and one outlined
 * close button stacked in a column. The dialog's dismiss request and the close button both call
 * the same onDismiss, so hiding the dialog is left to the caller.
 */
package co.belrovel.android.features.settings.storage.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import co.belrovel.android.designsystem.component.ButtonComponent
import co.belrovel.android.designsystem.component.ButtonStyle
import co.belrovel.android.designsystem.component.CustomAlertDialogComponent
import co.belrovel.android.designsystem.component.HtmlText
import co.belrovel.android.designsystem.component.TextComponent
import co.belrovel.android.designsystem.theme.AppTheme
import fr.dratetro.R

/**
 * The modifier goes to the dialog component itself, not to the inner Column.
 */
@Composable
fun MissingSDCardDialog(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit
) {
    CustomAlertDialogComponent(
        onDismissRequest = onDismiss,
        modifier = modifier
    ) {
        Column {
            // Title
            TextComponent(
                text = stringResource(R.string.settings_storage_sdcard_missing),
                textStyle = AppTheme.extendedTypography.titleStyle,
                color = AppTheme.extendedColors.titleColor
            )

            Spacer(modifier = Modifier.height(AppTheme.spacings.titleSpacing))

            // The body string is passed as html to HtmlText rather than to TextComponent, so it
            // may carry markup.
            HtmlText(
                html = stringResource(id = R.string.localnews_download_sd_error),
                textStyle = AppTheme.extendedTypography.bodyStyle,
                textColor = AppTheme.extendedColors.bodyColor
            )

            Spacer(modifier = Modifier.height(AppTheme.spacings.bodySpacing))
            // A full-width Box with CenterEnd alignment pushes the close button to the trailing
            // edge instead of leaving it at the start of the column.
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.CenterEnd
            ) {
                // Close button
                ButtonComponent(
                    onClick = onDismiss,
                    text = stringResource(id = R.string.common_popup_close_button),
                    buttonType = ButtonStyle.OutlinedButtonStyle,
                )
            }
        }
    }
}

@Composable
@Preview(showBackground = true)
private fun MissingSDCardDialogPreview() {
    // The preview wraps the dialog in AppTheme because the dialog reads its spacings, typography
    // and colours from AppTheme. The empty trailing lambda is a no-op onDismiss.
    AppTheme {
        MissingSDCardDialog { }
    }
}

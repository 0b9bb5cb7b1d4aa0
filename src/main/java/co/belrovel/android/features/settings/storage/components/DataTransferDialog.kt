/*
 * Shows a modal dialog with a title, a message naming the destination storage, a progress line and
 * bar, and a dismiss button. DataTransferDialog turns the storage preference into a destination
 * label and passes the integer progress to the private DataTransferProgressBar, which draws both
 * the text and the animated bar from that value. The dialog keeps no state of its own beyond the
 * bar's animation, so the caller supplies each new progress value and decides when it closes.
 */
package co.belrovel.android.features.settings.storage.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.belrovel.android.designsystem.component.ButtonComponent
import co.belrovel.android.designsystem.component.ButtonStyle
import co.belrovel.android.designsystem.component.CustomAlertDialogComponent
import co.belrovel.android.designsystem.component.TextComponent
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.model.StoragePreference
import co.belrovel.android.model.LKSizeUnitByte
import fr.dratetro.R

/**
 * progress is read as a whole-number percentage. The dialog never hides itself: both an outside
 * dismiss request and the button only call onDismiss, so the caller must stop composing it there.
 */
@Composable fun DataTransferDialog(progress: Int, newStorageDownloadLocation: StoragePreference, modifier: Modifier = Modifier, onDismiss: () -> Unit) {
    CustomAlertDialogComponent(onDismissRequest = onDismiss, modifier = modifier) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
        ) {
            TextComponent(
                text = stringResource(R.string.data_transfer_dialog_title),
                color = AppTheme.extendedColors.textPrimary,
                style = AppTheme.extendedTypography.title
            )

            Spacer(modifier = Modifier.height(AppTheme.spacings.medium))

            // Any preference other than InternalStorage, ExternalStorage included, gets the
            // external label.
            val destination = when (newStorageDownloadLocation) {
                is StoragePreference.InternalStorage -> stringResource(R.string.storage_location_internal)
                else -> stringResource(R.string.storage_location_external)
            }

            // The destination label is formatted into the message string.
            TextComponent(
                text = stringResource(R.string.data_transfer_dialog_message, destination),
                color = AppTheme.extendedColors.textSecondary,
                style = AppTheme.extendedTypography.body
            )

            Spacer(modifier = Modifier.height(AppTheme.spacings.medium))

            // The raw progress value is passed through unchanged, so this text and bar follow
            // whatever the caller recomposes with.
            DataTransferProgressBar(currentProgress = progress)

            Spacer(modifier = Modifier.height(AppTheme.spacings.large))

            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                // The button and the dialog's own dismiss request both end in the same onDismiss
                // callback.
                ButtonComponent(onClick = {
                    onDismiss.invoke()
                }, text = stringResource(R.string.dialog_dismiss), buttonType = ButtonStyle.OutlinedButtonStyle)
            }
        }
    }
}

/**
 * Both the status text and the bar fill are derived from currentProgress alone.
 */
@Composable private fun DataTransferProgressBar(currentProgress: Int, modifier: Modifier = Modifier) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        // No percentage is shown until the transfer has actually started
        val preparingMappedRatioText = if (currentProgress == 0) {
            stringResource(R.string.data_transfer_preparing)
        } else {
            // For example, a progress of 25 is formatted into the progress string as its argument.
            stringResource(R.string.data_transfer_progress, currentProgress)
        }

        TextComponent(
            text = preparingMappedRatioText,
            color = AppTheme.extendedColors.textSecondary,
            style = AppTheme.extendedTypography.body,
        )

        val spacings = AppTheme.spacings
        Spacer(modifier = Modifier.height(spacings.small))

        // The percentage is scaled to a 0–1 fraction, so 50 becomes 0.5f. It is not clamped here.
        // Each new value animates from the previous fill rather than jumping.
        val animatedProgress by animateFloatAsState(
            targetValue = currentProgress / 100f, label = "ProgressBarAnimation"
        )

        // A butt stroke cap, zero gap and empty stop indicator draw the bar as plain, flat-ended
        // segments with no end marker.
        LinearProgressIndicator(
            progress = { animatedProgress },
            modifier = Modifier.fillMaxWidth(),
            color = AppTheme.extendedColors.progressIndicator,
            trackColor = AppTheme.extendedColors.progressTrack,
            strokeCap = StrokeCap.Butt,
            gapSize = 0.dp,
            drawStopIndicator = {}
        )
    }
}

@Preview
@Composable private fun InternalDataTransferDialog() {
    AppTheme {
        // Preview at 50% toward internal storage, with a no-op dismiss callback.
        DataTransferDialog(50, StoragePreference.InternalStorage(LKSizeUnitByte())) {

        }
    }
}

@Preview
@Composable private fun ExternalDataTransferDialog() {
    AppTheme {
        // Preview at 25% toward external storage, which takes the non-internal label branch.
        DataTransferDialog(25, StoragePreference.ExternalStorage(LKSizeUnitByte())) {

        }
    }
}

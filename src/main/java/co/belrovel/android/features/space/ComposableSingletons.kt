/*
 * Holds a shared snackbar content lambda. It unpacks the message and optional action label from
 * SnackbarData and draws them with SnackBarComponent, whose dismiss callback dismisses that same
 * snackbar.
 */
package co.belrovel.android.features.space

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import co.belrovel.android.designsystem.component.SnackBarComponent

internal val spaceSnackbar: @Composable (SnackbarData) -> Unit = { snackbarData ->
    val message: String = snackbarData.visuals.message
    val actionLabel: String? = snackbarData.visuals.actionLabel
    val onDismiss: () -> Unit = { snackbarData.dismiss() }
    SnackBarComponent(
        message,
        actionLabel,
        onDismiss,
    )
}

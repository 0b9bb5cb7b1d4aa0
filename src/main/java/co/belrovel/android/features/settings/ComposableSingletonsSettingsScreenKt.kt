/*
 * Supplies a composable snackbar renderer that passes the message, action label and action
 * callback to the shared design-system component; tapping the action calls performAction, which
 * resumes the pending showSnackbar call with ActionPerformed.
 */
package co.belrovel.android.features.settings

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import co.belrovel.android.designsystem.component.SnackBarComponent

internal object ComposableSingletonsSettingsScreenKt {

    // Snackbar slot content: shows the snackbar's message and action label.
    var lambda1: @Composable (SnackbarData) -> Unit = { snackbarData ->
        SnackBarComponent(
            snackbarData.visuals.message, snackbarData.visuals.actionLabel, { snackbarData.performAction() }
        )
    }
}

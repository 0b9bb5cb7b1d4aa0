/*
 * Keeps one reusable composable lambda that draws a SnackbarComponent from the snackbar data it is
 * given.
 */
package co.belrovel.android.features.mediapage.screen

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import co.belrovel.android.designsystem.component.SnackbarComponent

internal object ComposableSingletons {
    val `lambda-1`: @Composable (data: SnackbarData) -> Unit = {
            data: SnackbarData ->
        val message = data.visuals.message
        val type = data.visuals.actionLabel
        SnackbarComponent(
            message = message,
            type = type,
            dismissAction = { data.dismiss() },
        )
    }
}

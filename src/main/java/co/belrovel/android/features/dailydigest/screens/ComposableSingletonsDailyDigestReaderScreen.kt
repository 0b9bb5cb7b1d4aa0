/*
 * Holds three reusable composable lambdas for the daily digest reader: a snackbar renderer, a
 * clear icon and an empty lazy-list item.
 */
package co.belrovel.android.features.dailydigest.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import co.belrovel.android.designsystem.component.SnackBarComponent
import co.belrovel.android.designsystem.theme.AppTheme

internal object ComposableSingletonsDailyDigestReaderScreen {
    /**
     * Passes the snackbar's message and action label to the design-system component; clicking the
     * action only dismisses the snackbar.
     */
    @JvmField
    val lambda1: @Composable (SnackbarData) -> Unit = { snackBarData: SnackbarData ->
        val message = snackBarData.visuals.message
        val actionLabel = snackBarData.visuals.actionLabel

        SnackBarComponent(
            message = message,
            actionLabel = actionLabel,
            actionClick = { snackBarData.dismiss() },
        )
    }

    /**
     * With a null content description, accessibility services treat this icon as decorative.
     */
    @JvmField
    val lambda2: @Composable () -> Unit = {
        Icon(
            imageVector = AppTheme.icons.clear,
            contentDescription = null,
            tint = AppTheme.extendedColors.iconTint,
        )
    }

    /**
     * A Spacer with an unsized Modifier takes up no space.
     */
    @JvmField
    val lambda3: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier)
    }
}

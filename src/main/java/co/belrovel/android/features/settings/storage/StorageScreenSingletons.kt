/*
 * Holds a shared composable lambda that renders each SnackbarData as a SnackBarComponent showing
 * its message, coloured with AppTheme's extended snackbar colors. It first merges whether the data
 * changed into the dirty flags. It then either draws inside trace markers or skips the group.
 */
package co.belrovel.android.features.settings.storage

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import co.belrovel.android.designsystem.component.SnackBarComponent
import co.belrovel.android.designsystem.theme.AppTheme

internal object StorageScreenSingletons {
    val snackbarDataLambda:
        (SnackbarData, Composer, Int) -> Unit =
        composableLambdaInstance(
            -1923633784,
            false,
        ) { snackBarData: SnackbarData, composer: Composer, changed: Int ->
            var dirty = changed
            // When the caller passed no change bits for snackBarData, the composer decides: 4 if
            // the data differs from last time, 2 if it is equal.
            if ((changed and 14) == 0) {
                dirty = dirty or
                    if (composer.changed(snackBarData)) 4 else 2
            }
            // Skipping needs the flags masked by 91 to be exactly 18 and the composer to be
            // skipping. For example, dirty = 18 masks to 18 and skips, while dirty = 20 masks to
            // 16 and redraws.
            if ((dirty and 91) != 18 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1923633784,
                        dirty,
                        -1,
                        "co.belrovel.android.features.settings.storage.ComposableSingletons\$StorageScreenKt.lambda-1.<anonymous> (StorageScreen.kt:170)",
                    )
                }
                SnackBarComponent(
                    snackBarData.visuals.message,
                    null,
                    null,
                    AppTheme.getExtendedColors(composer, AppTheme.stable).snackbarContentColor(),
                    AppTheme
                        .getExtendedColors(
                            composer,
                            AppTheme.stable,
                        ).snackbarContainerColor(),
                    composer,
                    0,
                    6,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        } as (SnackbarData, Composer, Int) -> Unit
}

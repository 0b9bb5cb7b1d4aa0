/*
 * Keeps one composable lambda that renders AlertDialogComponent with fixed delete-download texts,
 * Confirm and Cancel labels, empty callbacks and isDestructive false, and skips its group when the
 * caller's changed mask allows.
 */
package co.belrovel.android.designsystem.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

public object ComposableSingletonsAlertDialogComponentKt {
  /**
   * The key given to composableLambdaInstance is the same number later passed to traceEventStart.
   */
  public val `lambda-1`: (Composer, Int) -> Unit = composableLambdaInstance(-1580952012, false) { composer: Composer, changed: Int ->
    // Only recompose when inputs changed or skipping is not possible
    if ((changed and 0xb) != 2 || !composer.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(-1580952012, changed, -1,
            "co.belrovel.android.designsystem.component.ComposableSingletons\$AlertDialogComponentKt.lambda-1.<anonymous> (AlertDialogComponent.kt:95)")
      }
      AlertDialogComponent(
        onConfirmation = {
        },
        onDismissRequest = {
        },
        dialogTitle = "Delete download ?",
        dialogText = "This publication can no longer be read offline.",
        confirmButtonText = "Confirm",
        dismissButtonText = "Cancel",
        modifier = null,
        isDestructive = false,
        composer = composer,
        changed = 224694,
        default = 192,
      )

      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      // Taken only when changed and 0xb equals 2 while the composer is skipping: changed 6 gives 2
      // and skips, while changed 3 gives 3 and redraws the dialog.
      composer.skipToGroupEnd()
    }
  } as (Composer, Int) -> Unit
}

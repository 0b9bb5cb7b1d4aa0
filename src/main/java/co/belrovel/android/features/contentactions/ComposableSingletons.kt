/*
 * Keeps composable lambdas as singleton values, so every use of a member shares one instance. Most
 * of them draw nothing. `lambda-3` renders a snackbar from its SnackbarData. `lambda-6` builds a
 * ContentActionsScaffold whose sheet starts Expanded, with `lambda-5` as its content.
 */
package co.belrovel.android.features.contentactions

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import co.belrovel.android.designsystem.component.SnackBarComponent
import co.belrovel.android.model.ContentActionsBottomSheetParameters

object `ComposableSingletons$ContentActionsBottomSheetKt` {
  public val `lambda-1`: @Composable () -> Unit = {}

}

object `ComposableSingletons$ContentActionsScaffoldKt` {
  public val `lambda-1`: @Composable () -> Unit = {}

  public val `lambda-2`: @Composable () -> Unit = {}

  /**
   * Message and action label come straight from the visuals. The callback dismisses this same
   * snackbar.
   */
  public val `lambda-3`: @Composable (SnackbarData) -> Unit = { snackbarData ->
    SnackBarComponent(
      snackbarData.visuals.message,
      snackbarData.visuals.actionLabel,
      { snackbarData.dismiss() }
    )
  }

  public val `lambda-4`: @Composable () -> Unit = {}

  /**
   * Accepts a parameters callback and padding, ignores both, and draws nothing.
   */
  public val `lambda-5`:
      @Composable (Function1<ContentActionsBottomSheetParameters, Unit>, PaddingValues) -> Unit =
      { _, _ -> }

  // Scaffold shown with its bottom sheet expanded and empty content
  @OptIn(ExperimentalMaterial3Api::class)
  public val `lambda-6`: @Composable () -> Unit = {
    ContentActionsScaffold(
      sheetState = rememberStandardBottomSheetState(initialValue = SheetValue.Expanded),
      content = `lambda-5`
    )
  }

}

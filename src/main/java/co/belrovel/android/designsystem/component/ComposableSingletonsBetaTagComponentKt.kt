/*
 * Keeps one composable lambda that renders BetaTagComponent with the label Beta, passing the
 * caller's composer so the tag joins the current composition.
 */
package co.belrovel.android.designsystem.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

public object ComposableSingletonsBetaTagComponentKt {
  public val `lambda-1`: (Composer, Int) -> Unit = composableLambdaInstance(-2145899712, false) { composer: Composer, changed: Int ->
    // Only recompose when inputs changed or skipping is not possible
    if ((changed and 0xb) != 2 || !composer.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(-2145899712, changed, -1,
            "co.belrovel.android.designsystem.component.ComposableSingletons\$BetaTagComponentKt.lambda-1.<anonymous> (BetaTagComponent.kt:38)")
      }
      // Passes the bare Modifier companion, so the tag gets no extra modifiers from this caller.
      BetaTagComponent(Modifier, "Beta", composer, 54,
          0)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      // Skipping leaves the tag emitted earlier in place, so with changed 2 and a skipping
      // composer nothing is redrawn.
      composer.skipToGroupEnd()
    }
  } as (Composer, Int) -> Unit
}

/*
 * Keeps one composable lambda that renders BottomShadow with 0f as its first argument, or skips
 * its group when the changed mask and the composer allow it.
 */
package co.belrovel.android.designsystem.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

public object ComposableSingletonsBottomShadowKt {
  public val `lambda-1`: (Composer, Int) -> Unit = composableLambdaInstance(543059600, false) { composer: Composer, changed: Int ->
    // Only recompose when inputs changed or skipping is not possible
    if ((changed and 0xb) != 2 || !composer.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(543059600, changed, -1,
            "co.belrovel.android.designsystem.component.ComposableSingletons\$BottomShadowKt.lambda-1.<anonymous> (BottomShadow.kt:28)")
      }
      // Passes 0 as changed rather than forwarding the incoming value, so the mask checked above
      // does not reach BottomShadow.
      BottomShadow(0f, composer = composer, changed = 0, default = 1)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      // Runs when changed and 0xb is 2 and the composer allows skipping.
      composer.skipToGroupEnd()
    }
  } as (Composer, Int) -> Unit
}

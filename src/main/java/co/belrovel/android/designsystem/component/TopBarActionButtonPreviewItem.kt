/*
 * Provides a single stateless lazy-list item body that draws TopBarActionButtonComponent with the
 * content description Test, an icon and a no-op click. Because it is an object, one instance
 * serves every list that uses it.
 */
package co.belrovel.android.designsystem.component

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import x0.f_2

internal object TopBarActionButtonPreviewItem : (LazyItemScope, Composer, Int) -> Unit {
  override fun invoke(
    item: LazyItemScope,
    composer: Composer,
    changed: Int,
  ) {
    // Skip when inputs are unchanged and the composer allows skipping
    if ((changed and 0x51) == 16 && composer.skipping) {
      // Skips only for changed values whose bits under 0x51 equal 16, such as 16 or 48, and only
      // while the composer is skipping.
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(
          355708665,
          changed,
          -1,
          "co.belrovel.android.designsystem.component.ComposableSingletons\$ButtonComponentKt.lambda-1.<anonymous> (ButtonComponent.kt:242)"
        )
      }
      TopBarActionButtonComponent(
        null,
        onClick = {},
        buttonContentDescription = "Test",
        icon = a1.f_2.a(f_2.a.a()),
        0L,
        0L,
        composer = composer,
        changed = 432,
        default = 49,
      )

      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}

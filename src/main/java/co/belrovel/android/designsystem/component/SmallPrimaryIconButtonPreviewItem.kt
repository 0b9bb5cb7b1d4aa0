/*
 * Supplies a lazy-list item body that draws a small primary ButtonComponent with the given text
 * and an icon. Each invoke either skips the group or emits the button with a no-op click, traced
 * while tracing is active.
 */
package co.belrovel.android.designsystem.component

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import x0.f_2

internal class SmallPrimaryIconButtonPreviewItem(
  private val text: String,
) : (LazyItemScope, Composer, Int) -> Unit {
  override fun invoke(
    item: LazyItemScope,
    composer: Composer,
    changed: Int,
  ) {
    // Skip when inputs are unchanged and the composer allows skipping
    if ((changed and 0x51) == 16 && composer.skipping) {
      // Reached when changed and 0x51 is 16 and skipping is allowed, which leaves the earlier
      // button untouched.
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(
          1168842303,
          changed,
          -1,
          "co.belrovel.android.designsystem.component.ComposableSingletons\$ButtonComponentKt.lambda-2.<anonymous>.<anonymous>.<anonymous> (ButtonComponent.kt:345)"
        )
      }
      // Uses the same arguments as the large and default icon variants apart from size =
      // SmallComponentSize and the trace key.
      ButtonComponent(
        onClick = {},
        text = text,
        icon = a1.f_2.a(f_2.a.a()),
        trailingIcon = null,
        size = ComponentSize.SmallComponentSize,
        buttonStyle = ButtonStyle.PrimaryButtonStyle,
        color = 0L,
        null,
        false,
        false,
        false,
        composer = composer,
        changed = 221238,
        changed1 = 0,
        default = 1992,
      )

      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}

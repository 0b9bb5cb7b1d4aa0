/*
 * Supplies a lazy-list item body that draws a small primary ButtonComponent with the given text
 * and no icons. invoke skips its group when the changed mask and the composer allow it, and
 * otherwise emits the button, wrapped in trace events while tracing runs.
 */
package co.belrovel.android.designsystem.component

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class SmallPrimaryButtonPreviewItem(
  private val text: String,
) : (LazyItemScope, Composer, Int) -> Unit {
  override fun invoke(
    item: LazyItemScope,
    composer: Composer,
    changed: Int,
  ) {
    // Skip when inputs are unchanged and the composer allows skipping
    if ((changed and 0x51) == 16 && composer.skipping) {
      // For changed 16 the mask 0x51 leaves 16, so a skipping composer jumps to the group end,
      // while changed 1 leaves 1 and redraws.
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(
          -518560926,
          changed,
          -1,
          "co.belrovel.android.designsystem.component.ComposableSingletons\$ButtonComponentKt.lambda-2.<anonymous>.<anonymous>.<anonymous> (ButtonComponent.kt:250)"
        )
      }
      ButtonComponent(
        onClick = {},
        text = text,
        icon = null,
        trailingIcon = null,
        size = ComponentSize.SmallComponentSize,
        buttonStyle = ButtonStyle.PrimaryButtonStyle,
        color = 0L,
        null,
        false,
        false,
        false,
        composer = composer,
        changed = 221622,
        changed1 = 0,
        default = 1992,
      )

      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}

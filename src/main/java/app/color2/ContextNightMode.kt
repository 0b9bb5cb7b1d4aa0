/*
 * Masks uiMode to its night bits, so only UI_MODE_NIGHT_YES counts as night.
 */
package app.color2

import android.content.Context
import android.content.res.Configuration

internal val Context.isNightMode get() =
    (this.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
        Configuration.UI_MODE_NIGHT_YES

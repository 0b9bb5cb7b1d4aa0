/*
 * Provides the theme's stroke set; reading it with no provider throws.
 */
package co.belrovel.android.designsystem.theme

import androidx.compose.runtime.staticCompositionLocalOf

val localStrokes = staticCompositionLocalOf<Strokes> { error("no local strokes provided") }

package co.belrovel.android.designsystem.theme

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Composition local for Shape, internal to this module, which throws if it is not provided.
 */
internal val localShapes = staticCompositionLocalOf<Shape> { error("no local shapes provided") }

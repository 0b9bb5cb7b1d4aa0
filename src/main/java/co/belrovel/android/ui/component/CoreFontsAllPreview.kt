package co.belrovel.android.ui.component

import androidx.compose.ui.tooling.preview.Preview

/**
 * Previews a composable at the smallest, default and largest font scales.
 */
@Preview(name = "Font scale 0.85", fontScale = 0.85f)
@Preview(name = "Font scale 1", fontScale = 1f)
@Preview(name = "Font scale 2", fontScale = 2f)
annotation class CoreFontsAllPreview

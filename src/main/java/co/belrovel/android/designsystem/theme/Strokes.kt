/*
 * Holds the two border widths, 1 dp and 2 dp.
 */
package co.belrovel.android.designsystem.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class Strokes(val strokeMD: Dp = 1.dp, val strokeLG: Dp = 2.dp)

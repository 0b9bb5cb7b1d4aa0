package co.belrovel.android.designsystem.theme

import y1.h_2

/**
 * strokeLG passes 2 to j where strokeMD passes 1.
 */
data class Strokes(val strokeMD: h_2 = h_2.j(1), val strokeLG: h_2 = h_2.j(2))

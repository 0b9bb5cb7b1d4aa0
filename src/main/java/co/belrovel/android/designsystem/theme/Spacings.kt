package co.belrovel.android.designsystem.theme

import y1.h_2

/**
 * Values rise strictly with the suffix, from 1 up to 72. A new step should keep that order so the
 * names still rank the sizes.
 */
data class Spacings(
    val space6XS: h_2 = h_2.j(1),
    val space5XS: h_2 = h_2.j(2),
    val space4XS: h_2 = h_2.j(4),
    val space3XS: h_2 = h_2.j(8),
    val space2XS: h_2 = h_2.j(10),
    val spaceXS: h_2 = h_2.j(12),
    val spaceS: h_2 = h_2.j(14),
    val spaceSM: h_2 = h_2.j(16),
    val spaceMD: h_2 = h_2.j(18),
    val spaceLG: h_2 = h_2.j(20),
    val spaceXL: h_2 = h_2.j(24),
    val space2XL: h_2 = h_2.j(32),
    val space3XL: h_2 = h_2.j(40),
    val space4XL: h_2 = h_2.j(48),
    val space5XL: h_2 = h_2.j(64),
    val space6XL: h_2 = h_2.j(72)
)

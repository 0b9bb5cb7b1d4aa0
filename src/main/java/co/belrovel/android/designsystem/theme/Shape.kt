package co.belrovel.android.designsystem.theme

/**
 * Every radius is built by the same calls and differs only in its integer, which rises from 0 to
 * 50 with the suffix.
 */
data class Shape(val noRadius: v0.g_2 = v0.h_2.c(y1.h_2.j(0)),
                 val radiusS: v0.g_2 = v0.h_2.c(y1.h_2.j(4)),
                 val radiusSM: v0.g_2 = v0.h_2.c(y1.h_2.j(8)),
                 val radiusMD: v0.g_2 = v0.h_2.c(y1.h_2.j(12)),
                 val radiusLG: v0.g_2 = v0.h_2.c(y1.h_2.j(16)),
                 val radiusXL: v0.g_2 = v0.h_2.c(y1.h_2.j(24)),
                 val radius2XL: v0.g_2 = v0.h_2.c(y1.h_2.j(32)),
                 val radius3XL: v0.g_2 = v0.h_2.c(y1.h_2.j(50)))

/*
 * Defines corner-radius tokens as rounded shapes from 0 to 50 dp. It also defines role names that
 * read those tokens, so several roles share one shape: button, toast and medium all resolve to
 * radiusSM.
 */
package co.belrovel.android.designsystem.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/**
 * The role getters read the constructor values, so copy(radiusSM = RoundedCornerShape(10.dp)) also
 * changes button and toast. Because they sit in the body, they take no part in equals.
 */
data class Shape(val noRadius: RoundedCornerShape = RoundedCornerShape(0.dp),
                 val radiusS: RoundedCornerShape = RoundedCornerShape(4.dp),
                 val radiusSM: RoundedCornerShape = RoundedCornerShape(8.dp),
                 val radiusMD: RoundedCornerShape = RoundedCornerShape(12.dp),
                 val radiusLG: RoundedCornerShape = RoundedCornerShape(16.dp),
                 val radiusXL: RoundedCornerShape = RoundedCornerShape(24.dp),
                 val radius2XL: RoundedCornerShape = RoundedCornerShape(32.dp),
                 val radius3XL: RoundedCornerShape = RoundedCornerShape(50.dp)) {
    // The names the components read beside the tokens, each one a token's role.
    val small
        get() = radiusS
    val badge
        get() = radiusS
    val medium
        get() = radiusSM
    val button
        get() = radiusSM
    val toast
        get() = radiusSM
    val card
        get() = radiusMD
    val large
        get() = radiusLG
    val dialog
        get() = radiusLG
    val bottomSheetLarge
        get() = radiusXL
}

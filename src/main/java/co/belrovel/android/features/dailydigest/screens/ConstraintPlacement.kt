/*
 * Placement step that asks the Measurer to position the same measurables it measured, inside the
 * scope given at placement time.
 */
package co.belrovel.android.features.dailydigest.screens

import androidx.compose.ui.layout.e0_2
import androidx.compose.ui.layout.x0_2
import androidx.constraintlayout.compose.Measurer

class ConstraintPlacement(
    val measurer: Measurer,
    val measurables: List<e0_2>
) : (x0_2.a_2) -> Unit {
    override fun invoke(placementScope: x0_2.a_2) {
        measurer.w(placementScope, measurables)
    }
}

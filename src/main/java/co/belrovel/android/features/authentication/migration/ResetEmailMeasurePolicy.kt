/*
 * Placement callback that passes its scope, together with the stored measurer and measurables
 * list, to measurer.w in one call.
 */
package co.belrovel.android.features.authentication.migration

import androidx.compose.ui.layout.x0_2
import androidx.constraintlayout.compose.Measurer

class ResetEmailMeasurePolicy(
    private val measurer: Measurer,
    private val measurables: List<*>,
) : (x0_2.a_2) -> Unit {
    override fun invoke(placementScope: x0_2.a_2) {
        measurer.w(placementScope, measurables)
    }
}

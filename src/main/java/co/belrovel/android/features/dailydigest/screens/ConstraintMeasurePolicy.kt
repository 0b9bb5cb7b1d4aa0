/*
 * Measures the children by passing the incoming constraints, layout direction, constraint set,
 * measurables and optimization level to Measurer.x. It then reports the returned size's two parts,
 * taken by r_2.g and r_2.f, as the layout's dimensions. Placement is deferred to
 * ConstraintPlacement, which shares the same measurer and measurables.
 */
package co.belrovel.android.features.dailydigest.screens

import androidx.compose.runtime.c1_2
import androidx.compose.ui.layout.e0_2
import androidx.compose.ui.layout.f0_2
import androidx.compose.ui.layout.g0_2
import androidx.compose.ui.layout.h0_2
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import y1.r_2

class ConstraintMeasurePolicy(
    val remeasureRequester: c1_2<Any?>,
    val measurer: Measurer,
    val constraintSet: ConstraintSetForInlineDsl,
    val optimizationLevel: Int,
    val remeasureState: c1_2<Any?>
) : f0_2 {
    override fun c(
        measureScope: h0_2,
        measurables: List<e0_2>,
        constraints: Long
    ): g0_2 {
        // Read only so that changes to this state trigger a new measure pass
        remeasureRequester.value
        val layoutSize = measurer.x(
                constraints,
                measureScope.layoutDirection,
                constraintSet,
                measurables,
                optimizationLevel
        )

        // remeasureState gets the same read-only access, after measurer.x has returned.
        remeasureState.value
        return h0_2.E0(
           measureScope,
           r_2.g(layoutSize),
           r_2.f(layoutSize),
           null,
           ConstraintPlacement(measurer, measurables),
           4,
           null
        )
    }
}

/*
 * Flips the Boolean in remeasureRequesterState, then calls k(true) on the constraint set. The
 * holder must already contain a Boolean, or the cast throws.
 */
package co.belrovel.android.features.dailydigest.screens

import androidx.compose.runtime.c1_2
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class ResetRemeasure(
    val remeasureRequesterState: c1_2<Any?>,
    val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        // Toggling the flag forces a new measure pass
        remeasureRequesterState.value = !(remeasureRequesterState.value as Boolean)
        constraintSet.k(true)
    }
}

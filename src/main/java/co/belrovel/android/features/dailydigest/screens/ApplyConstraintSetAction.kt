/*
 * Wraps a clone of scope.e() in k0_2, then seeds the start and end holders with it or sends it
 * through the channel.
 */
package co.belrovel.android.features.dailydigest.screens

import androidx.compose.runtime.c1_2
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.k0_2
import kotlinx.coroutines.channels.g_2

class ApplyConstraintSetAction(
    val scope: ConstraintLayoutScope,
    val start: c1_2<Any?>,
    val end: c1_2<Any?>,
    val channel: g_2<Any?>
) : () -> Unit {
    override fun invoke() {
        val tempSet = k0_2(scope.e().clone())
        // The first snapshot is stored directly, later ones go through the channel
        if (start.value == null || end.value == null) {
            start.value = tempSet
            // Both holders now hold the same snapshot, so on the next call neither is null and the
            // channel path is taken.
            end.value = start.value
        } else {
            channel.i(tempSet)
        }
    }
}

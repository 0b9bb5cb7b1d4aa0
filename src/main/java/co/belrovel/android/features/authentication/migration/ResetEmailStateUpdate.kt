/*
 * Effect body that wraps a clone of scope.e() in k0_2. It then either seeds the start and end
 * states with that value or sends it through the channel. ResetEmailSentContent caches it on scope
 * and channel.
 */
package co.belrovel.android.features.authentication.migration

import androidx.compose.runtime.c1_2
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.k0_2
import kotlinx.coroutines.channels.g_2

class ResetEmailStateUpdate(
    private val scope: ConstraintLayoutScope,
    private val start: c1_2<Any?>,
    private val end: c1_2<Any?>,
    private val channel: g_2<Any?>,
) : () -> Unit {
    // The first snapshot seeds both states; later ones are sent through the channel.
    override fun invoke() {
        val set = k0_2(scope.e().clone())
        // Sending needs both states to be non-null. If only one is set, both are seeded again from
        // the new value, and end ends up holding the same object as start.
        if (start.value != null && end.value != null) {
            channel.i(set)
        } else {
            start.value = set
            end.value = start.value
        }
    }
}

/*
 * Forwards each semantics receiver, together with the shared Measurer, to q0_2.a. It keeps no
 * state of its own.
 */
package co.belrovel.android.features.dailydigest.screens

import androidx.compose.ui.semantics.q_2
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.q0_2

class ConstraintSemantics(val measurer: Measurer) : (q_2) -> Unit {
    override fun invoke(semanticsReceiver: q_2) {
        q0_2.a(semanticsReceiver, measurer)
    }
}

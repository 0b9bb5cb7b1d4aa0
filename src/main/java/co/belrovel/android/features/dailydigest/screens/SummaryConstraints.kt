package co.belrovel.android.features.dailydigest.screens

import androidx.constraintlayout.compose.g_2
import androidx.constraintlayout.compose.u0_2
import androidx.constraintlayout.compose.x_2

/**
 * Stateless singleton, so every composition passes the same constraint block instance to scope.i.
 */
internal object SummaryConstraints : (g_2) -> Unit {
    override fun invoke(constrainAs: g_2) {
        // Links the three anchors of the disclaimer to the matching anchors of the parent
        u0_2.b(constrainAs.e(), constrainAs.d().d(), 0.0f, 0.0f, 6, null)
        u0_2.b(constrainAs.c(), constrainAs.d().c(), 0.0f, 0.0f, 6, null)
        x_2.a(constrainAs.a(), constrainAs.d().b(), 0.0f, 0.0f, 6, null)
    }
}

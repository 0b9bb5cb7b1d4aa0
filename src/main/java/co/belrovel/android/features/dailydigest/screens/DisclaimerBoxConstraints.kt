/*
 * Supplies a constraint block for one item in a constrained layout, for use wherever a
 * (ConstrainScope) -> Unit is expected.
 */
package co.belrovel.android.features.dailydigest.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.u0_2
import androidx.constraintlayout.compose.x_2

/**
 * Constraints of the content, placed relative to the parent and to the disclaimer box.
 */
internal class DisclaimerBoxConstraints(private val disclaimerBox: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        u0_2.b(constrainAs.e(), constrainAs.d().d(), 0.0f, 0.0f, 6, null)
        u0_2.b(constrainAs.c(), constrainAs.d().c(), 0.0f, 0.0f, 6, null)
        with(constrainAs) {
            x_2.a(f(), constrainAs.d().e(), 0.0f, 0.0f, 6, null)
            // This is the only anchor taken from outside the scope. The other three anchors come
            // from constrainAs.d(), so this line alone ties the content to the disclaimer box.
            x_2.a(a(), disclaimerBox.e(), 0.0f, 0.0f, 6, null)
            h(0.5f)
        }
    }
}

/*
 * Constraint function with two refs. It pairs the argument's f() with backgroundGuideline.b() and
 * a() with text.b(), and pairs e() and c() with anchors from constrainAs.d().
 */
package co.belrovel.android.features.authentication.migration

import androidx.constraintlayout.compose.g_2
import androidx.constraintlayout.compose.h_2
import androidx.constraintlayout.compose.u0_2
import androidx.constraintlayout.compose.u_2
import androidx.constraintlayout.compose.x_2

internal class ResetEmailTextConstraints(
    private val backgroundGuideline: h_2,
    private val text: h_2,
) : (g_2) -> Unit {
    override fun invoke(constrainAs: g_2) {
        x_2.a(
            constrainAs.f(),
            backgroundGuideline.b(),
            0.0f,
            0.0f,
            6,
            null,
        )
        x_2.a(
            constrainAs.a(),
            text.b(),
            0.0f,
            0.0f,
            6,
            null,
        )
        u0_2.b(
            constrainAs.e(),
            constrainAs.d().d(),
            0.0f,
            0.0f,
            6,
            null,
        )
        u0_2.b(
            constrainAs.c(),
            constrainAs.d().c(),
            0.0f,
            0.0f,
            6,
            null,
        )
        // i and g get the same u_2.a.a() value. ResetEmailSentContent builds this function with
        // the fourth and third refs and applies it to the bordered box, tying that box to the
        // column's ref.
        constrainAs.i(u_2.a.a())
        constrainAs.g(u_2.a.a())
    }
}

/*
 * Constraint function that keeps one ref. It pairs constrainAs.f() with logoRef.b() and
 * constrainAs.a() with logoRef.e(), then sets g and i from u_2.a. ResetEmailSentContent builds it
 * with the first ref and applies it to the empty box.
 */
package co.belrovel.android.features.authentication.migration

import androidx.constraintlayout.compose.g_2
import androidx.constraintlayout.compose.h_2
import androidx.constraintlayout.compose.u_2
import androidx.constraintlayout.compose.x_2

internal class ResetEmailLogoConstraints(private val logoRef: h_2) : (g_2) -> Unit {
    override fun invoke(constrainAs: g_2) {
        x_2.a(
            constrainAs.f(),
            logoRef.b(),
            0.0f,
            0.0f,
            6,
            null,
        )
        x_2.a(
            constrainAs.a(),
            logoRef.e(),
            0.0f,
            0.0f,
            6,
            null,
        )
        constrainAs.g(u_2.a.c())
        constrainAs.i(u_2.a.b())
    }
}

/*
 * Stateless constraint function that pairs three anchors of its argument with anchors read from
 * constrainAs.d(). ResetEmailSentContent passes this single object straight to scope.i when
 * placing the logo image. It captures no refs, so the composer never has to cache it.
 */
package co.belrovel.android.features.authentication.migration

import androidx.constraintlayout.compose.g_2
import androidx.constraintlayout.compose.u0_2
import androidx.constraintlayout.compose.x_2

internal object ResetEmailFooterConstraints : (g_2) -> Unit {
    override fun invoke(constrainAs: g_2) {
        x_2.a(
            constrainAs.f(),
            constrainAs.d().e(),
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
    }
}

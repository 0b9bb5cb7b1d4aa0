/*
 * Constraint function with a single x_2.a call that pairs constrainAs.f() with logoRef.b().
 * ResetEmailSentContent applies it to the message column, cached on the logo ref.
 */
package co.belrovel.android.features.authentication.migration

import androidx.constraintlayout.compose.g_2
import androidx.constraintlayout.compose.h_2
import androidx.constraintlayout.compose.x_2

internal class ResetEmailLogoTopConstraints(private val logoRef: h_2) : (g_2) -> Unit {
    override fun invoke(constrainAs: g_2) {
        x_2.a(
            constrainAs.f(),
            logoRef.b(),
            0.0f,
            0.0f,
            6,
            null,
        )
    }
}

/*
 * Stores one composable lambda that renders the authentication first step content with fixed
 * sample data: a title and description resource, a Google provider, an email provider and two
 * partners given only by name. It passes three no-op lambdas and the composer through to
 * showAuthenticationFirstStepScreenContent.
 */
package co.belrovel.android.features.authentication.firststep

import androidx.compose.runtime.h_2
import androidx.compose.runtime.internal.b_2
import androidx.compose.runtime.j_2

import authstate.AuthenticationFirstStepScreenState
import fr.dratetro.R

import co.belrovel.android.features.authentication.model.AuthenticationProvider
import co.belrovel.android.models.PartnerButton

/**
 * Holds the static Compose lambda singletons of the authentication first step screen.
 */
object `ComposableSingletons$AuthenticationFirstStepScreenKt` {

    @JvmField
    val `lambda-1`: Function2<h_2, Int, Unit> = b_2.c(-973742997, false) { composer: h_2, changed: Int ->
        if (changed and 0x0B != 0x02 || !composer.i()) {
            // The j_2.S call and its long label string are reached only when j_2.J() returns true.
            if (j_2.J()) j_2.S(-973742997, changed, -1, "co.belrovel.android.features.authentication.firststep.ComposableSingletons\$AuthenticationFirstStepScreenKt.lambda-1.<anonymous> (AuthenticationFirstStepScreen.kt:344)")
            // Every argument here is fixed, so each invocation renders the same two providers and
            // two partners. The partner names are plain strings, not string resources.
            showAuthenticationFirstStepScreenContent(
                AuthenticationFirstStepScreenState(
                    title = R.string.first_step_title,
                    description = R.string.first_step_description,
                    authenticationProviders =
                        listOf(
                            AuthenticationProvider.GoogleProvider(),
                            AuthenticationProvider.EmailProvider(
                                emailTitleResId = R.string.email_title_res_id,
                            ),
                        ),
                    partners =
                        listOf(
                            AuthenticationProvider.Partner(PartnerButton(name = "Northwind Telecom")),
                            AuthenticationProvider.Partner(PartnerButton(name = "Contoso Mobile")),
                        ),
                ),
                {
                },
                {
                },
                {
                },
                composer,
                0b110110111000,
            )
            // This repeats the j_2.J() guard used before j_2.S, so both calls run under the same
            // condition.
            if (j_2.J()) j_2.R()
        } else {
            // This branch runs only when the changed value masked with 0x0B equals 0x02 and
            // composer.i() returns true. It renders nothing and calls composer.K() instead.
            composer.K()
        }
    } as Function2<h_2, Int, Unit>
}

/*
 * Holds two composable lambdas, each built once at object initialization by passing a fixed
 * integer key, false and a body to b_2.c, then cast to Function2<h_2, Int, Unit>. Given a composer
 * and a changed bitmask, each body either calls composer.K() or builds one column node and emits a
 * button group into it from fixed sample data. lambda_1 shows the Google, Facebook and email
 * providers, and lambda_2 shows two partners. The bodies share no state but repeat the same setup
 * steps in the same order.
 */
package co.belrovel.android.features.authentication.firststep.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.i_2
import androidx.compose.foundation.layout.k_2
import androidx.compose.runtime.Updater
import androidx.compose.runtime.e_2
import androidx.compose.runtime.f_2
import androidx.compose.runtime.h_2
import androidx.compose.runtime.j_2
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.c_2
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.runtime.internal.b_2

import co.belrovel.android.features.authentication.model.AuthenticationProvider
import co.belrovel.android.features.authentication.model.AuthenticationProviderInfo
import co.belrovel.android.models.PartnerButton

import fr.dratetro.R

/**
 * A container for lambda-wrapped Compose functions that should be compiled
 * only once for them to be reused from multiple places.
 */
@Suppress("ktlint:standard:property-naming")
internal object `ComposableSingletons$AuthenticationButtonsKt` {
    /**
     * Declared var, so it can be reassigned; its key 2082373158 is passed again to j_2.S inside
     * the body.
     */
    @Suppress("UNCHECKED_CAST")
    var lambda_1: Function2<h_2, Int, Unit> =
        b_2.c(
            2082373158,
            false,
            { composer: h_2, changed: Int ->
                if ((changed and 0b1011) != 0b10 || !composer.i()) {
                    // The body reaches here when (changed and 0b1011) is not 0b10 or composer.i()
                    // is false; changed = 3 gives 3 and 11 = 3, so it always runs, while changed =
                    // 2 gives 2 and runs only if composer.i() is false.
                    if (j_2.J()) {
                        j_2.S(
                            2082373158,
                            changed,
                            -1,
                            "co.belrovel.android.features.authentication.firststep.component.ComposableSingletons\$AuthenticationButtonsKt.lambda-1.<anonymous> (AuthenticationButtons.kt:108)",
                        )
                    }
                    // Column layout node with default arrangement and alignment
                    val modifier = androidx.compose.ui.h_2.P
                    val measurePolicy = i_2.a(Arrangement.a.h(), c_2.a.k(), composer, 0)
                    val keyHash = f_2.a(composer, 0)
                    val localMap = composer.p()
                    val materialized = ComposedModifierKt.e(composer, modifier)
                    val companion = ComposeUiNode.U
                    val factory = companion.a()
                    // Any composer.j() value that is not an e_2 makes f_2.c() run before node
                    // setup starts.
                    if (composer.j() !is e_2) {
                        f_2.c()
                    }
                    composer.G()
                    // composer.G() always runs first; then a true composer.f() passes the factory
                    // from companion.a() to composer.J, and a false one calls composer.q()
                    // instead.
                    if (composer.f()) {
                        composer.J(factory)
                    } else {
                        composer.q()
                    }
                    val updater = Updater.a(composer)
                    Updater.c(updater, measurePolicy, companion.c())
                    Updater.c(updater, localMap, companion.e())
                    val setKeyHash = companion.b()
                    // The hash from f_2.a is written only when updater.f() is true or updater.B()
                    // holds a different value, so an unchanged hash is not written again.
                    if (updater.f() || updater.B() != keyHash) {
                        updater.r(keyHash)
                        updater.m(keyHash, setKeyHash)
                    }
                    // The modifier from ComposedModifierKt.e is set last, after the measure policy
                    // and the map from composer.p().
                    Updater.c(updater, materialized, companion.d())
                    // Providers are listed Google, Facebook, then email, whose label is the
                    // R.string.email_provider resource; the callback discards its argument.
                    k_2.a.SocialOrEmailAuthenticationButtons(
                        providers =
                        listOf<AuthenticationProviderInfo>(
                            AuthenticationProvider.GoogleProvider(),
                            AuthenticationProvider.FacebookProvider(),
                            AuthenticationProvider.EmailProvider(R.string.email_provider),
                        ),
                        callback = { _ -> },
                        composer = composer,
                        changed = 390,
                    )
                    // Called after the buttons are emitted, so the button group sits between
                    // composer.G() and this call.
                    composer.t()
                    if (j_2.J()) {
                        j_2.R()
                    }
                } else {
                    // Reached only when the masked value equals 0b10 and composer.i() is true, so
                    // nothing is built.
                    composer.K()
                }
            },
        ) as Function2<h_2, Int, Unit>

    /**
     * Same steps as lambda_1 under key 1368692578; only the button group and its changed value of
     * 454 differ.
     */
    @Suppress("UNCHECKED_CAST")
    var lambda_2: Function2<h_2, Int, Unit> =
        b_2.c(
            1368692578,
            false,
            { composer: h_2, changed: Int ->
                if ((changed and 0b1011) != 0b10 || !composer.i()) {
                    if (j_2.J()) {
                        j_2.S(
                            1368692578,
                            changed,
                            -1,
                            "co.belrovel.android.features.authentication.firststep.component.ComposableSingletons\$AuthenticationButtonsKt.lambda-2.<anonymous> (AuthenticationButtons.kt:124)",
                        )
                    }
                    // Column layout node with default arrangement and alignment
                    val modifier = androidx.compose.ui.h_2.P
                    val measurePolicy = i_2.a(Arrangement.a.h(), c_2.a.k(), composer, 0)
                    val keyHash = f_2.a(composer, 0)
                    val localMap = composer.p()
                    val materialized = ComposedModifierKt.e(composer, modifier)
                    val companion = ComposeUiNode.U
                    val factory = companion.a()
                    if (composer.j() !is e_2) {
                        f_2.c()
                    }
                    composer.G()
                    if (composer.f()) {
                        composer.J(factory)
                    } else {
                        composer.q()
                    }
                    val updater = Updater.a(composer)
                    Updater.c(updater, measurePolicy, companion.c())
                    Updater.c(updater, localMap, companion.e())
                    val setKeyHash = companion.b()
                    if (updater.f() || updater.B() != keyHash) {
                        updater.r(keyHash)
                        updater.m(keyHash, setKeyHash)
                    }
                    Updater.c(updater, materialized, companion.d())
                    // Each Partner wraps a PartnerButton that sets only its name, and the callback
                    // ignores its argument.
                    k_2.a.PartnerAuthenticationButtons(
                        partners =
                        listOf(
                            AuthenticationProvider.Partner(PartnerButton(name = "SFR")),
                            AuthenticationProvider.Partner(PartnerButton(name = "FREE")),
                        ),
                        callback = { _ -> },
                        composer = composer,
                        changed = 454,
                    )
                    composer.t()
                    if (j_2.J()) {
                        j_2.R()
                    }
                } else {
                    // Chosen under the same mask and composer.i() test as in lambda_1.
                    composer.K()
                }
            },
        ) as Function2<h_2, Int, Unit>
}

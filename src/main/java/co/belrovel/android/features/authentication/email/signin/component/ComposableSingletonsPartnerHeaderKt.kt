/*
 * Holds one fixed composable lambda that draws PartnerHeader with no arguments.
 */
package co.belrovel.android.features.authentication.email.signin.component

import androidx.compose.runtime.Composable

/**
 * Singleton composable lambdas for PartnerHeader.kt.
 */
@Suppress("ktlint")
object `ComposableSingletons$PartnerHeaderKt` {
    val `lambda-1`: @Composable () -> Unit = {
        PartnerHeader()
    }
}

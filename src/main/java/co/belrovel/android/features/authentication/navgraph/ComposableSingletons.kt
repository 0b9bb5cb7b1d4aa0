/*
 * Holds one composable lambda taking a navigation destination's animated scope and back-stack
 * entry, built once so every use shares the same instance.
 */
package co.belrovel.android.features.authentication.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavBackStackEntry

internal object ComposableSingletons {
    object AuthenticationNavGraphKt {
        // Destination content that draws nothing
        val lambda1: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> =
            composableLambdaInstance(2139272950, false) { _: AnimatedContentScope, _: NavBackStackEntry, _: Composer, _: Int -> } as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>
    }
}

package fr.dratetro.useCases.searchRoot

import androidx.compose.runtime.Composable

/**
 * Keeps the no-op composable in one object, so every use shares a single lambda instance.
 */
internal object `ComposableSingletons$SearchRootFragmentKt` {
    // Empty composable content of the search root screen
    val `lambda-1`: @Composable () -> Unit = {}
}

package co.belrovel.android.features.interestpreferences.components

import androidx.compose.runtime.Composable

/** Preview content showing the empty interests card. */
object ComposableSingletonsEmptyInterestsKt {

    /**
     * Uses the default modifier, so the card fills whatever space the preview gives it.
     */
    val contentLambda: @Composable () -> Unit = {
        EmptyInterests()
    }
}

/*
 * Draws loading placeholders shaped like the 0.7-ratio image area of TitleComponent, plus a grid
 * helper that adds a batch of them.
 */
package co.belrovel.android.features.onboarding.titles.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import co.belrovel.android.ui.extensions.shimmerEffect

@Composable
fun TitleShimmerComponent(
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(0.7f)
            .shimmerEffect()
    )
}

fun LazyGridScope.TitleShimmerItems(numberOfElement :Int = 20) {
    // Each placeholder is a separate grid item, 20 by default; a count of zero or less adds none.
    repeat(numberOfElement) {
        item {
            TitleShimmerComponent()
        }
    }
}

/*
 * Shared spacing values and grid helpers for the titles layout. Tablets get 5 columns and other
 * devices get 3. Item width comes from the screen width minus outer padding and gaps. One modifier
 * measures content wider than its grid cell, and one helper adds an item spanning a full row.
 */
package co.belrovel.android.features.onboarding.titles.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.offset
import androidx.compose.ui.unit.times
import co.belrovel.android.designsystem.extension.isTablet

val horizontalPadding = 24.dp
val contentPadding = 16.dp
val verticalSpacing = 12.dp
val cellSpacing = 16.dp

@Composable
fun cellsColumns(): Int {
    val isTablet = isTablet()
    return if (isTablet) 5 else 3
}

/**
 * @return the width of grid item calculated from column width and horizontal padding
 */
@Composable
fun calculateItemWidth(): Dp {
    val deviceWidth = LocalConfiguration.current.screenWidthDp.dp
    val columnWidth = cellsColumns()
    // Screen width minus both side paddings and the gaps between columns, split evenly. For
    // example, a 360dp, 3-column screen gives (360 − (48 + 32)) / 3 ≈ 93.3dp.
    return (deviceWidth - ((2 * horizontalPadding) + (cellSpacing * (columnWidth - 1)))) / columnWidth
}

fun Modifier.fillMaxWidthInVerticalGrid(offsetPx: Int): Modifier {
    return this.fillMaxWidth().then(
        Modifier.layout { measurable, constraints ->
            val placeable = measurable.measure(constraints.offset(horizontal = offsetPx * 2))
            layout(placeable.width, placeable.height) {
                // Offset into negative space with the horizontal padding the grid default gives us
                placeable.place(0, 0)
            }
        }
    )
}

fun LazyGridScope.fullWidthItemGridComponent(content: @Composable () -> Unit) {
    // maxLineSpan makes this item fill the whole row whatever the column count.
    item(span = { GridItemSpan(maxLineSpan) }) {
        content()
    }
}

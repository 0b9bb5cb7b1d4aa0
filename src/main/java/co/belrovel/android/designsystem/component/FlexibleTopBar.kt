package co.belrovel.android.designsystem.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layout
import co.belrovel.android.designsystem.theme.AppTheme
import kotlin.math.roundToInt

/**
 * A top bar with a flexible part under it: the bar (back, title, actions) stays, the flexible
 * [content] below it shrinks away as the page scrolls under [scrollBehavior] (its height is the
 * scroll state's offset limit). The title fades in as the flexible part collapses. [content] gets
 * the fraction of the flexible part still shown: 1 when expanded, 0 when collapsed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FlexibleTopBar(
    modifier: Modifier = Modifier,
    topAppBarColors: TopAppBarColors = FlexibleTopBarDefaults.topAppBarColors(),
    scrollBehavior: TopAppBarScrollBehavior,
    title: String,
    onBack: () -> Unit,
    actions: @Composable RowScope.() -> Unit = {},
    content: @Composable (collapseFraction: Float) -> Unit,
) {
    val collapsedFraction = scrollBehavior.state.collapsedFraction
    Column(modifier = modifier.fillMaxWidth().background(topAppBarColors.containerColor)) {
        TopAppBar(
            title = {
                TextComponent(
                    text = title,
                    modifier = Modifier.alpha(collapsedFraction),
                    color = topAppBarColors.titleContentColor,
                    style = AppTheme.extendedTypography.navigationTitle,
                )
            },
            navigationIcon = {
                IconButton(onClick = onBack) {
                    Icon(imageVector = AppTheme.icons.back, contentDescription = "Back")
                }
            },
            actions = actions,
            colors = topAppBarColors,
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clipToBounds()
                .layout { measurable, constraints ->
                    val placeable = measurable.measure(constraints)
                    // The flexible part can scroll away entirely.
                    scrollBehavior.state.heightOffsetLimit = -placeable.height.toFloat()
                    val height = (placeable.height + scrollBehavior.state.heightOffset).roundToInt().coerceAtLeast(0)
                    layout(placeable.width, height) {
                        placeable.place(0, height - placeable.height)
                    }
                },
        ) {
            content(1f - collapsedFraction)
        }
    }
}

object FlexibleTopBarDefaults {
    /** The bar's colours: its container (also behind the flexible part), title, navigation and action icons. */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun topAppBarColors(
        containerColor: Color = AppTheme.extendedColors.topBarContainer,
        titleContentColor: Color = AppTheme.extendedColors.topBarTitle,
        navigationIconContentColor: Color = AppTheme.extendedColors.topBarIcon,
        actionIconContentColor: Color = AppTheme.extendedColors.topBarAction,
    ): TopAppBarColors = TopAppBarDefaults.topAppBarColors(
        containerColor = containerColor,
        scrolledContainerColor = containerColor,
        navigationIconContentColor = navigationIconContentColor,
        titleContentColor = titleContentColor,
        actionIconContentColor = actionIconContentColor,
    )
}

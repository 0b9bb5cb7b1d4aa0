package co.belrovel.android.ui.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.belrovel.android.designsystem.theme.AppTheme

/**
 * A row of tabs over a pager, one page per tab, as the home and library tabs show their sections.
 * The highlighted tab is [selectedTabIndex], which the caller keeps in its state: a tap only reports
 * the tab's index through [onTabClick], and the caller moves [pagerState] to it. The pages don't
 * swipe by themselves, so the tab row and the page shown always agree with that state. With
 * [showTrailingAction], an add button ends the row ([onTrailingClick]).
 */
@Composable
fun PagerTabsComponent(
    tabs: List<String>,
    pagerState: PagerState,
    onTabClick: (index: Int) -> Unit,
    modifier: Modifier = Modifier,
    selectedTabIndex: Int = pagerState.currentPage,
    showTrailingAction: Boolean = false,
    onTrailingClick: () -> Unit = {},
    content: @Composable (page: Int) -> Unit,
) {
    val selected = selectedTabIndex.coerceIn(0, (tabs.size - 1).coerceAtLeast(0))
    Column(modifier = modifier.fillMaxSize()) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            ScrollableTabRow(
                selectedTabIndex = selected,
                modifier = Modifier.weight(1f),
                containerColor = AppTheme.extendedColors.background,
                contentColor = AppTheme.extendedColors.textPrimary,
                edgePadding = 0.dp,
                indicator = { positions ->
                    if (selected < positions.size) {
                        TabRowDefaults.SecondaryIndicator(
                            modifier = Modifier.tabIndicatorOffset(positions[selected]),
                            color = AppTheme.extendedColors.primary,
                        )
                    }
                },
                divider = { HorizontalDivider(color = AppTheme.extendedColors.divider) },
            ) {
                tabs.forEachIndexed { index, title ->
                    Tab(
                        selected = index == selected,
                        onClick = { onTabClick(index) },
                        selectedContentColor = AppTheme.extendedColors.textPrimary,
                        unselectedContentColor = AppTheme.extendedColors.textSecondary,
                        text = { Text(text = title, style = AppTheme.typography.label) },
                    )
                }
            }
            if (showTrailingAction) {
                IconButton(onClick = onTrailingClick) {
                    Icon(
                        imageVector = AppTheme.icons.add,
                        contentDescription = null,
                        tint = AppTheme.extendedColors.iconDefault,
                    )
                }
            }
        }
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxWidth().weight(1f),
            userScrollEnabled = false,
        ) { page ->
            content(page)
        }
    }
}

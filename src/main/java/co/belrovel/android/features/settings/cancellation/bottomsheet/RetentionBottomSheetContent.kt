/*
 * Renders a swipeable carousel for a cancellation retention bottom sheet, with one page per
 * RetentionArg and a row of indicator dots beneath it. Each page's title, description and button
 * label are built from a prefix, a string resource and the arg's key, then resolved with the
 * context. The pager state drives both the dots and a flow that reports page views. Button clicks
 * report the page index to the caller.
 */
package co.belrovel.android.features.settings.cancellation.bottomsheet

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.belrovel.android.common.RawStringOrStringRes
import co.belrovel.android.designsystem.component.ButtonComponent
import co.belrovel.android.designsystem.component.ButtonStyle
import co.belrovel.android.designsystem.component.ComponentSize
import co.belrovel.android.designsystem.component.TextComponent
import co.belrovel.android.designsystem.theme.AppTheme
import kotlinx.coroutines.flow.distinctUntilChanged
import fr.dratetro.R

/**
 * Both callbacks receive an index into argsList, not the arg itself, so callers must look it up in
 * the same list they passed in. By default, every RetentionArg entry is shown in declaration
 * order.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun RetentionBottomSheetContent(
    modifier: Modifier = Modifier,
    argsList: List<RetentionArg> = RetentionArg.entries.toMutableList(),
    onRetentionButtonClicked: (Int) -> Unit = {},
    onRetentionPageViewed: (Int) -> Unit = {},
) {
    val context = LocalContext.current
    // The page count comes from argsList.size. An empty list gives zero pages and no dots. Since
    // pages run from 0 to size - 1, argsList[page] below stays in range.
    val pagerState = rememberPagerState { argsList.size }

    // Reports every page the user lands on
    LaunchedEffect(pagerState) {
        // Emits currentPage when it changes, including the first page on first collection, and
        // repeats are dropped. Swiping 0→1→0 reports 0, 1, 0. The effect is keyed on pagerState,
        // so it starts once for each remembered state.
        snapshotFlow { pagerState.currentPage }
            .distinctUntilChanged()
            .collect { page -> onRetentionPageViewed.invoke(page) }
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        HorizontalPager(state = pagerState) { page ->
            Column(
                modifier = Modifier
                    .padding(vertical = 0.dp, horizontal = AppTheme.spacings.horizontalPadding),
                verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.contentSpacing),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Inspection mode is true in previews, and it is passed to every resolve call on
                // the page.
                val inspectionMode = LocalInspectionMode.current

                // The title key combines the title prefix, the title resource and this page's arg
                // key, and is shown centered at full width.
                RawStringOrStringRes.StringKey(
                    RawStringOrStringRes.Prefix.CancellationRetentionSheetTitle,
                    stringResource(R.string.cancellation_retention_sheet_title),
                    argsList[page].key,
                ).resolve(context, inspectionMode).let { title ->
                    TextComponent(
                        text = title,
                        modifier = Modifier.fillMaxWidth(),
                        color = AppTheme.extendedColors.textPrimary,
                        style = AppTheme.extendedTypography.title,
                        textAlign = TextAlign.Center,
                    )
                }
                // Same pattern with the description prefix and resource, shown in body style
                // instead of title style.
                RawStringOrStringRes.StringKey(
                    RawStringOrStringRes.Prefix.CancellationRetentionSheetDesc,
                    stringResource(R.string.cancellation_retention_sheet_desc),
                    argsList[page].key,
                ).resolve(context, inspectionMode).let { title ->
                    TextComponent(
                        text = title,
                        modifier = Modifier.fillMaxWidth(),
                        color = AppTheme.extendedColors.textPrimary,
                        style = AppTheme.extendedTypography.body,
                        textAlign = TextAlign.Center,
                    )
                }

                // Same pattern for the label. A click reports this page's index, and the icon
                // comes from getIcon for the page's arg.
                RawStringOrStringRes.StringKey(
                    RawStringOrStringRes.Prefix.CancellationRetentionSheetButton,
                    stringResource(R.string.cancellation_retention_sheet_button),
                    argsList[page].key,
                ).resolve(context, inspectionMode).let { label ->
                    ButtonComponent(
                        onClick = { onRetentionButtonClicked(page) },
                        text = label,
                        icon = getIcon(argsList[page]),
                        buttonSize = ComponentSize.LargeComponentSize,
                        buttonType = ButtonStyle.OutlinedButtonStyle,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }

                Spacer(Modifier.height(AppTheme.spacings.bottomSpacing))
            }
        }

        // The row sits outside the pager, so it stays fixed while pages swipe.
        Row(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.spacings.indicatorSpacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Draws one dot per arg. Reading currentPage here recomposes the row on each page
            // change. With three args on page 1, the middle dot is 10dp in the active color and
            // the other two are 8dp in the inactive color.
            argsList.forEachIndexed { index, _ ->
                val active = pagerState.currentPage == index
                Box(
                    modifier = Modifier
                        .size(if (active) 10.dp else 8.dp)
                        .background(
                            color = if (active) {
                                AppTheme.extendedColors.indicatorActive
                            } else {
                                AppTheme.extendedColors.indicatorInactive
                            },
                            CircleShape,
                        ),
                )
            }
        }
    }
}

/**
 * Relies on the defaults: every RetentionArg page and no-op callbacks.
 */
@Preview
@Composable
private fun RetentionBottomSheetContentPreview() {
    AppTheme {
        RetentionBottomSheetContent()
    }
}

/**
 * This when is an expression over the enum, so it must cover every RetentionArg. A new entry fails
 * to compile until it gets an icon here.
 */
@Composable
private fun getIcon(arg: RetentionArg): ImageVector = when (arg) {
    // The first two args share the book icon.
    RetentionArg.ARG_ONE -> AppTheme.icons.book
    RetentionArg.ARG_TWO -> AppTheme.icons.book
    RetentionArg.ARG_THREE -> AppTheme.icons.email
    RetentionArg.ARG_FOUR -> AppTheme.icons.externalLink
}

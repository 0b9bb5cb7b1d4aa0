/*
 * Renders the onboarding topic picker as a vertical grid: a full-width header with a title and
 * subtitle comes first, then one TopicItem for each concept. The column count comes from
 * cellsColumns, based on device type and orientation. Each selection change is passed to the
 * caller's onEvent as ConceptAction.OnSelectConceptItem, and the grid itself holds no selection
 * state.
 */
package co.belrovel.android.features.onboarding.concepts.components

import app.actions2.ConceptAction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import co.belrovel.android.designsystem.extension.isPortrait
import co.belrovel.android.designsystem.extension.isTablet
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.ui.component.OnboardingHeaderComponent
import co.belrovel.android.ui.component.TopicItem
import previewdata.ConceptsProvider
import fr.dratetro.R
import app.uimodels.TopicCardUIModel

@Composable
fun ConceptListComponent(
    concepts: List<TopicCardUIModel>,
    onEvent: (ConceptAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Padding is set for start, end and bottom only, so the header starts at the top edge. Cell
    // gaps use the same itemSpacing both vertically and horizontally.
    LazyVerticalGrid(
        columns = GridCells.Fixed(
            cellsColumns()
        ),
        modifier = modifier,
        contentPadding = PaddingValues(
            start = AppTheme.spacings.horizontalPadding,
            end = AppTheme.spacings.horizontalPadding,
            bottom = AppTheme.spacings.bottomPadding
        ),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.itemSpacing),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacings.itemSpacing),
        content = {

            header {
                // Because header spans the full row, this takes a whole row at any column count,
                // and the concept cells start on the row below.
                OnboardingHeaderComponent(
                    title = stringResource(R.string.onboarding_topics_title),
                    subtitle = stringResource(R.string.onboarding_topics_subtitle),
                )
            }

            items(
                items = concepts,
                itemContent = { item ->
                    TopicItem(
                        concept = item,
                        onSelectedChanged = { concept ->
                            onEvent(ConceptAction.OnSelectConceptItem(concept))
                        }
                    )
                }
            )
        }
    )
}

// Adds an item that spans the whole row of the grid
fun LazyGridScope.header(
    content: @Composable LazyGridItemScope.() -> Unit,
) {
    // maxLineSpan is the grid's current column count, so the span is 2 on a phone and 5 on a
    // landscape tablet.
    item(
        span = { GridItemSpan(maxLineSpan) },
        content = content
    )
}

@Preview
@Composable
private fun ConceptScreenPreview() {
    AppTheme("belrovel") {
        // The empty onEvent means taps on topics in the preview trigger no action.
        ConceptListComponent(
            concepts = ConceptsProvider.previewConcepts(),
            onEvent = {}
        )
    }
}

// 4 columns on portrait tablets, 5 on landscape tablets, 2 otherwise
@Composable
fun cellsColumns(): Int = when {
    // Tablet checks run first, so any non-tablet falls to the else branch whatever its
    // orientation; a landscape phone still gets 2 columns.
    isTablet() && isPortrait() -> 4
    isTablet() && !isPortrait() -> 5
    else -> 2
}

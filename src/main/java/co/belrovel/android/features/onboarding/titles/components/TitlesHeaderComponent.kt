/*
 * Draws the header of the title-selection step: an optional heading, a horizontal strip of titles
 * already chosen, a tappable search bar and a strip of concept filter tabs. Everything shown is
 * read from the TitlesState passed in, and every interaction is sent back as a SearchEvent through
 * onEvent rather than changing anything locally. The caller must therefore feed updated state back
 * for new selections or tab changes to appear. The search field never holds text; tapping its row
 * only asks the caller to open search. Both strips share one width modifier and padding so their
 * edges line up.
 */
package co.belrovel.android.features.onboarding.titles.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.belrovel.android.designsystem.extension.isTablet
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.designsystem.theme.cornerRadius
import co.belrovel.android.designsystem.theme.spacing
import co.belrovel.android.features.onboarding.titles.ConceptTab
import co.belrovel.android.features.onboarding.titles.TitlesState
import co.belrovel.android.ui.TabsComponent
import co.belrovel.android.features.onboarding.titles.screen.TitlesSelectionScreenContext
import co.belrovel.android.ui.component.OnboardingHeaderComponent
import fr.dratetro.R
import uievents.SearchEvent

/**
 * Landscape preview at 640 by 800 dp with no selected titles and no tabs, so only the heading and
 * the search bar have content.
 */
@Preview(
    device = "spec:width=640dp,height=800dp,orientation=landscape,dpi=160",
)
@Composable
private fun PreviewTitlesSelectionScreen() {
    AppTheme {
        TitlesHeaderComponent(
            onEvent = {},
            state = TitlesState(
                titlesContext = TitlesSelectionScreenContext.ONBOARDING,
                selectedConcept = ConceptTab.All,
                conceptsTabs = emptyList(),
                selectedTitles = emptyList(),
            ),
            showTitle = true,
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TitlesHeaderComponent(
    state: TitlesState,
    onEvent: (SearchEvent) -> Unit,
    showTitle: Boolean,
) {
    // Converts horizontalPadding to whole pixels once, rounding to the nearest pixel, and passes
    // it to both strips as their grid offset; for example, 16.dp at density 2.0 gives 32 px.
    val gridSpacingHalf = with(LocalDensity.current) { horizontalPadding.roundToPx() }
    // Children are centred when isTablet() returns true and start-aligned otherwise.
    Column(horizontalAlignment = if (isTablet()) Alignment.CenterHorizontally else Alignment.Start) {
        if (showTitle) {
            OnboardingHeaderComponent(
                title = stringResource(id = R.string.titles_header_title),
                subtitle = stringResource(id = R.string.titles_header_subtitle),
            )
        } else {
            // Without the heading, this small spacer still keeps a gap above the first strip.
            Spacer(modifier = Modifier.height(AppTheme.spacings.small))
        }

        // Strip of the titles already picked, in the order of state.selectedTitles.
        LazyRow(
            modifier = Modifier
                .fillMaxWidthInVerticalGrid(offsetPx = gridSpacingHalf),
            contentPadding = PaddingValues(
                horizontal = horizontalPadding,
                vertical = 0.dp,
            ),
            horizontalArrangement = Arrangement.spacedBy(cellSpacing),
        ) {
            // Keying by id keeps each item's identity as the list changes, which
            // animateItemPlacement needs to slide the remaining items when one leaves; ids must be
            // unique within the list, since LazyRow rejects duplicate keys.
            items(items = state.selectedTitles, key = { it.id }, itemContent = {
                TitleComponent(
                    modifier = Modifier
                        .animateItemPlacement()
                        .width(calculateItemWidth()),
                    urlTitle = it.cover,
                    title = it.title,
                    isSelected = true,
                ) {
                    // Every item here is drawn as selected, and tapping one sends SelectTitle with
                    // that item so the caller can update the selection.
                    onEvent(SearchEvent.SelectTitle(it))
                }
            })
        }

        // The extra gap appears only when the strip above has items, so an empty selection adds no
        // space before the search bar.
        if (state.selectedTitles.isNotEmpty()) {
            Spacer(modifier = Modifier.height(AppTheme.spacings.extraSmall))
        }

        // The whole row is the click target and emits ActivateSearch(true); the text field inside
        // is disabled and takes no input itself.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    onClick = { onEvent(SearchEvent.ActivateSearch(true)) },
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the card all the width left after the trailing spacer and icon.
            Card(
                modifier = Modifier.weight(1f),
                shape = RoundedCornerShape(AppTheme.dimens.cornerRadius),
                colors = CardDefaults.cardColors(
                    containerColor = AppTheme.extendedColors.surface,
                ),
                border = BorderStroke(
                    AppTheme.dimens.borderWidth,
                    AppTheme.extendedColors.outline,
                ),
            ) {
                Icon(
                    modifier = Modifier
                        .padding(all = AppTheme.spacings.medium)
                        .fillMaxWidth()
                        .size(AppTheme.dimens.iconSize),
                    imageVector = AppTheme.icons.search,
                    contentDescription = "search",
                    tint = AppTheme.extendedColors.onSurfaceVariant,
                )
                // value is fixed to an empty string and onValueChange discards input, so only the
                // placeholder ever shows; because enabled is false, disabledContainerColor is the
                // background actually drawn.
                TextField(
                    modifier = Modifier.fillMaxWidth(),
                    value = "",
                    onValueChange = { },
                    enabled = false,
                    placeholder = {
                        Text(
                            text = stringResource(id = R.string.search_placeholder),
                            style = AppTheme.typography.bodyMedium.copy(
                                color = AppTheme.extendedColors.onSurfaceVariant,
                            ),
                        )
                    },
                    leadingIcon = {
                        Icon(
                            modifier = Modifier.size(24.dp),
                            imageVector = AppTheme.icons.search,
                            contentDescription = "search",
                        )
                    },
                    colors = TextFieldDefaults.colors(
                        selectionColors = TextSelectionColors(
                            handleColor = AppTheme.colors.primary,
                            backgroundColor = AppTheme.colors.surfaceVariant,
                        ),
                        disabledContainerColor = AppTheme.colors.surface,
                        unfocusedTextColor = AppTheme.extendedColors.onSurface,
                        focusedTextColor = AppTheme.extendedColors.onSurface,
                        focusedContainerColor = AppTheme.colors.surface,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedContainerColor = AppTheme.colors.surface,
                        unfocusedIndicatorColor = Color.Transparent,
                    ),
                )
            }
            // Medium gap separating the card from the trailing icon.
            Spacer(modifier = Modifier.size(AppTheme.spacings.medium))
            Icon(
                modifier = Modifier
                    .size(AppTheme.dimens.iconSize),
                imageVector = AppTheme.icons.search,
                contentDescription = "search",
                tint = AppTheme.extendedColors.onSurface,
            )
        }

        // Gap between the search row and the concept tabs.
        Spacer(modifier = Modifier.height(AppTheme.spacings.small))

        // Uses the same width modifier and padding as the title strip so both rows align, but
        // spaces tabs by dimens.spacing instead of cellSpacing.
        LazyRow(
            modifier = Modifier
                .fillMaxWidthInVerticalGrid(offsetPx = gridSpacingHalf),
            contentPadding = PaddingValues(
                horizontal = horizontalPadding,
                vertical = 0.dp,
            ),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacing),
        ) {
            // No key is given, so tabs are tracked by position; a tab counts as selected when it
            // equals state.selectedConcept, and a click sends SelectConcept even if that tab is
            // already selected.
            items(state.conceptsTabs, itemContent = { tab ->
                TabsComponent(
                    title = when (tab) {
                        // The All and Others tabs take fixed labels from string resources, while
                        // concept tabs resolve their own name with the current context.
                        ConceptTab.All -> stringResource(id = R.string.concept_tab_all)
                        is ConceptTab.Concept -> tab.concept.name.resolve(LocalContext.current)
                        is ConceptTab.Others -> stringResource(id = R.string.concept_tab_others)
                        // A null entry is still drawn with an empty title, and clicking it sends
                        // SelectConcept(null).
                        null -> ""
                    },
                    selected = state.selectedConcept == tab,
                    onClick = {
                        onEvent(SearchEvent.SelectConcept(tab))
                    },
                )
            })
        }
    }
}

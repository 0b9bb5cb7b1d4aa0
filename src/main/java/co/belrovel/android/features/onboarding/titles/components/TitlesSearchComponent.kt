/*
 * Renders the title search screen used during onboarding as an always-expanded Material 3 search
 * bar. It holds no state of its own beyond a focus requester and passes every user action to the
 * caller as a SearchEvent through onEvent. TitlesSearchComponent draws the bar with its clear and
 * cancel controls, then passes both load states to ResultSearchTitlesComponent, which picks the
 * grid content. Search results come from titles, and when titles is Unloaded the grid falls back
 * to mostPopularState. Picking a title from either list sends SelectTitle and then
 * ActivateSearch(false).
 */
package co.belrovel.android.features.onboarding.titles.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.SearchBar
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.belrovel.android.designsystem.component.TextComponent
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.designsystem.theme.AppWidgetGlanceTheme
import co.belrovel.android.features.onboarding.titles.TitlesLoadState
import co.belrovel.android.model.IssueMinimal
import fr.dratetro.R
import uievents.SearchEvent

/**
 * The query is hoisted: the field shows searchQuery, so typed text appears only once the caller
 * feeds the ChangeQuery value back in. Because active is fixed to true, the bar stays expanded
 * however onActiveChange is reported, and it leaves the screen only when the caller stops
 * composing it.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun TitlesSearchComponent(
    modifier: Modifier = Modifier,
    searchQuery: String,
    titles: TitlesLoadState,
    mostPopularState: TitlesLoadState,
    onEvent: (SearchEvent) -> Unit,
) {
    // Remembering keeps the same requester across recompositions, so the one attached by
    // focusRequester below is the one asked for focus.
    val focusRequester = remember { androidx.compose.ui.focus.FocusRequester() }
    // Keyed on Unit, the effect runs once when the bar enters composition, so focus is requested
    // on first display and not again on each query change.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    SearchBar(
        query = searchQuery,
        modifier = modifier
            .focusRequester(focusRequester),
        colors = SearchBarDefaults.colors(
            containerColor = AppTheme.extendedColors.backgroundPrimary,
            dividerColor = Color.Transparent,
            inputFieldColors = TextFieldDefaults.colors(
                focusedContainerColor = AppTheme.extendedColors.backgroundSecondary,
                unfocusedContainerColor = AppTheme.extendedColors.backgroundSecondary,
                focusedTextColor = AppTheme.extendedColors.textPrimary,
                unfocusedTextColor = AppTheme.extendedColors.textPrimary,
                focusedTrailingIconColor = AppTheme.extendedColors.iconPrimary,
                unfocusedTrailingIconColor = AppTheme.extendedColors.iconPrimary,
                focusedLeadingIconColor = AppTheme.extendedColors.iconPrimary,
                unfocusedLeadingIconColor = AppTheme.extendedColors.iconPrimary,
                focusedPlaceholderColor = AppTheme.extendedColors.textSecondary,
                unfocusedPlaceholderColor = AppTheme.extendedColors.textSecondary,
            ),
        ),
        onQueryChange = { onEvent.invoke(SearchEvent.ChangeQuery(it)) },
        onSearch = { onEvent.invoke(SearchEvent.Search(it)) },
        active = true,
        onActiveChange = {
            onEvent.invoke(SearchEvent.ActivateSearch(it))
        },
        placeholder = { Text("Search") },
        leadingIcon = { Icon(AppTheme.icons.search, contentDescription = "Search") },
        trailingIcon = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The clear icon appears only when the query has non-whitespace text, so a query
                // of "   " shows only Cancel.
                if (searchQuery.isNotBlank()) {
                    Icon(
                        AppTheme.icons.clear,
                        contentDescription = "Clear",
                        modifier = Modifier.clickable(onClick = {
                            onEvent.invoke(SearchEvent.ClearSearch)
                        })
                    )
                }
                // Cancel sends ActivateSearch(false) before ClearSearch, so the caller sees the
                // bar deactivated and the query cleared in that order.
                TextComponent(
                    text = stringResource(R.string.cancel),
                    modifier = Modifier
                        .clickable(onClick = {
                            onEvent.invoke(SearchEvent.ActivateSearch(false))
                            onEvent.invoke(SearchEvent.ClearSearch)
                        })
                        .padding(horizontal = AppTheme.spacings.medium, vertical = 0.dp),
                    color = AppTheme.extendedColors.textPrimary,
                    style = AppTheme.extendedTypography.label,
                )
            }
        },
    ) {
        // The lambda is the expanded bar's content area, which holds the result grid below the
        // input field.
        ResultSearchTitlesComponent(titles, mostPopularState, onEvent)
    }
}

/**
 * Lays out results as a fixed-column grid and chooses its items from the pair of states.
 * Full-width rows such as messages and headers are wrapped in fullWidthItemGridComponent so they
 * span every column.
 */
@Composable
@Suppress("ComplexMethod", "LongMethod")
private fun ResultSearchTitlesComponent(
    titles: TitlesLoadState,
    mostPopularState: TitlesLoadState,
    onEvent: (SearchEvent) -> Unit,
) {

    LazyVerticalGrid(
        columns = GridCells.Fixed(cellsColumns()),
        contentPadding = PaddingValues(horizontal = horizontalPadding, vertical = 0.dp),
        verticalArrangement = Arrangement.spacedBy(verticalSpacing),
        horizontalArrangement = Arrangement.spacedBy(contentPadding),
    ) {
        when (titles) {
            TitlesLoadState.Loading -> {
                fullWidthItemGridComponent {
                    TitlesSearchErrorMessage()
                }
            }

            is TitlesLoadState.Loaded -> {
                // A loaded but empty result list shows the no-results message rather than an empty
                // grid.
                if (titles.titles.isEmpty()) {
                    fullWidthItemGridComponent {
                        TitlesSearchErrorMessage()
                    }
                } else {
                    // A null loadMore counts as false. When pagination is requested, the caller
                    // receives OpenSearch.
                    titlesGridComponent(
                        titles = titles.titles,
                        loadMore = titles.loadMore?.isLoadMore ?: false,
                        onClick = { issue ->
                            onEvent.invoke(SearchEvent.SelectTitle(issue))
                            onEvent.invoke(SearchEvent.ActivateSearch(false))
                        },
                        onLoadMore = { onEvent.invoke(SearchEvent.OpenSearch) },
                    )
                }
            }

            // Initial search state fills the grid with shimmer placeholders at their default
            // count.
            TitlesLoadState.Initial -> {
                TitleShimmerItems()
            }

            // With no search results to show, the content follows mostPopularState. Loading
            // renders nothing, Loaded renders a header plus grid, Initial renders three shimmers,
            // and any other value, such as Unloaded, also renders nothing since there is no else
            // branch.
            TitlesLoadState.Unloaded -> {
                if (mostPopularState == TitlesLoadState.Loading) {
                    // Do nothing
                } else if (mostPopularState is TitlesLoadState.Loaded) {
                    fullWidthItemGridComponent {
                        TextComponent(
                            text = "Most popular magazines",
                            modifier = Modifier.padding(
                                horizontal = AppTheme.spacings.medium,
                                vertical = 0.dp
                            ),
                            color = AppTheme.extendedColors.textPrimary,
                            style = AppTheme.extendedTypography.title
                        )
                    }
                    // Pagination is switched off here with loadMore false and an empty onLoadMore,
                    // so the most-popular list shows only the titles already loaded.
                    titlesGridComponent(
                        titles = mostPopularState.titles,
                        loadMore = false,
                        onClick = { issue ->
                            onEvent.invoke(SearchEvent.SelectTitle(issue))
                            onEvent.invoke(SearchEvent.ActivateSearch(false))
                        },
                        onLoadMore = { },
                    )
                } else if (mostPopularState == TitlesLoadState.Initial) {
                    // Three placeholders stand in for the most-popular list while it has not
                    // started loading.
                    TitleShimmerItems(numberOfElement = 3)
                }
            }
        }
    }
}

/**
 * Shared no-results text used by the search grid. The two padding modifiers add up: horizontally
 * medium plus small, and vertically large plus medium.
 */
@Composable
internal fun TitlesSearchErrorMessage() {
    TextComponent(
        style = AppTheme.extendedTypography.body,
        text = stringResource(R.string.onboarding_tittles_search_no_results),
        color = AppTheme.extendedColors.textPrimary,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = AppTheme.spacings.medium, vertical = AppTheme.spacings.large)
            .padding(horizontal = AppTheme.spacings.small, vertical = AppTheme.spacings.medium),
    )
}

/**
 * Preview of the Loaded branch with three minimal issues and an empty query, so only the Cancel
 * label shows in the trailing area. The no-op onEvent means interactions do nothing.
 */
@Preview
@Composable
private fun TitlesSearchComponentPreview() {
    AppWidgetGlanceTheme(
        content = {
            TitlesSearchComponent(
                searchQuery = "",
                titles = TitlesLoadState.Loaded(
                    titles = listOf(
                        IssueMinimal(11, null, "", "", null, null, null),
                        IssueMinimal(1, null, "", "", null, null, null),
                        IssueMinimal(2, null, "", "", null, null, null),
                    ),
                    loadMore = null,
                ),
                mostPopularState = TitlesLoadState.Unloaded,
                onEvent = {},
            )
        },
    )
}

/**
 * Preview of a Loaded state with an empty list, which takes the branch that shows the no-results
 * message instead of the grid.
 */
@Preview
@Composable
private fun TitlesSearchComponentErrorPreview() {
    AppWidgetGlanceTheme(
        content = {
            TitlesSearchComponent(
                searchQuery = "",
                titles = TitlesLoadState.Loaded(
                    titles = listOf(),
                    loadMore = null,
                ),
                mostPopularState = TitlesLoadState.Unloaded,
                onEvent = {},
            )
        },
    )
}

/*
 * Composes the issue page as the article list body inside a sticky offer banner. While the shared
 * sheet state is visible, it also shows a modal bottom sheet, and the boolean flag picks its
 * content: a radio list of sub-editions or the content actions sheet. Hiding the sheet and
 * scrolling the list are suspend calls, so they run in the supplied coroutine scope.
 */
package co.belrovel.android.features.issuePage.screen

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.actions.ArticleAction
import app.actions.NavigationAction
import app.analytics.AnalyticScreens
import co.belrovel.android.designsystem.component.ItemRadioUiModel
import co.belrovel.android.designsystem.component.ItemsRadioListComponent
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.features.issuePage.IssuePageState
import co.belrovel.android.features.offer.StickyOfferBannerWithContent
import co.belrovel.android.model.ContentActionsBottomSheetParameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class IssuePageScreenContentBody(
    private val onNavigate: (NavigationAction) -> Unit,
    private val sheetState: SheetState,
    private val state: IssuePageState,
    private val onEvent: (ArticleAction) -> Unit,
    private val lazyListState: LazyListState,
    private val paddingValues: PaddingValues,
    private val requestActionsBottomSheet: (ContentActionsBottomSheetParameters) -> Unit,
    private val coroutineScope: CoroutineScope,
    private val isSwitchEditionBottomSheet: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        val screen = AnalyticScreens.issuePageScreen
        // Keyed on onNavigate, so the subscribe callback is rebuilt only when a different
        // navigation lambda arrives, not on every recomposition.
        val onNavigateClick = remember(onNavigate) {
            openNavigation(onNavigate)
        }
        StickyOfferBannerWithContent(
            fromScreen = screen,
            clickOnSubscribe = onNavigateClick,
        ) {
            issuePageScreenBody(
                modifier = Modifier,
                state = state,
                onEvent = onEvent,
                lazyListState = lazyListState,
                paddingValues = paddingValues,
                onNavigate = onNavigate,
                requestActionsBottomSheet = requestActionsBottomSheet,
            )
        }

        // Once hide() finishes, isVisible turns false and the sheet leaves composition on the next
        // pass.
        if (sheetState.isVisible) {
            // A swipe or scrim tap only asks the sheet to hide; hide() suspends, hence the launch
            // in the shared scope.
            ModalBottomSheet(
                onDismissRequest = {
                    coroutineScope.launch { sheetState.hide() }
                },
                sheetState = sheetState,
                containerColor = AppTheme.extendedColors.sheetBackground,
                tonalElevation = 0.dp,
            ) {
                // Read on each composition, so flipping the flag while the sheet is open swaps its
                // content.
                if (isSwitchEditionBottomSheet.value) {
                    // If the issue, publication, multi-edition data or sub-edition list is null,
                    // the sheet opens empty. An edition is selected when its publicationId equals
                    // the issue's: editions 10 and 11 with issue publicationId 11 mark only 11,
                    // and a missing display name shows as empty text.
                    state.issue?.publication?.multiEditionPublication?.subEditions?.let { editions ->
                        ItemsRadioListComponent(
                            modifier = Modifier
                                .padding(horizontal = AppTheme.spacings.horizontalPadding)
                                .padding(bottom = AppTheme.spacings.bottomPadding),
                            itemsList = editions.map { edition ->
                                ItemRadioUiModel(
                                    id = edition.publicationId,
                                    text = edition.displayName.orEmpty(),
                                    isSelected = edition.publicationId == state.issue?.publicationId
                                )
                            }
                        ) { newSelectedId ->
                            onEvent(ArticleAction.OnItemEditionClicked(newSelectedId))
                            // The edition event is sent first, then one coroutine hides the sheet
                            // and only afterwards scrolls the list back to item 0.
                            coroutineScope.launch {
                                sheetState.hide()
                                lazyListState.scrollToItem(0)
                            }
                        }
                    }
                } else {
                    // Any other sheet request shows the actions sheet, which receives the same
                    // sheet state and scope as the edition list.
                    showActionsBottomSheet(
                        state = state,
                        onNavigate = onNavigate,
                        sheetState = sheetState,
                        coroutineScope = coroutineScope
                        )
                }
            }
        }
    }
}

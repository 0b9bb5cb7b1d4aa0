/*
 * Shows content cards in a modal bottom sheet whose closing is decided by the view model. The
 * close button, any card action and the sheet's own dismiss request all send
 * ModalEvent.OnDismissModal to the view model through onEvent. The view model answers on
 * oneTimeEvents, and only ModalAction.DismissModal reaches the caller's onDismiss, so the caller
 * owns hiding the sheet. The content composable takes only a callback, so the preview can render
 * it with no view model.
 */
package co.belrovel.android.features.notificationcentre.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import co.belrovel.android.designsystem.component.TopBarComponent
import co.belrovel.android.designsystem.component.TopBarNavigationButtonType
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.features.notificationcentre.NotificationCentreViewModel
import app.event.modal.ModalAction
import app.event.modal.ModalEvent
import co.belrovel.android.ui.utils.ObserveAsEvents
import fr.dratetro.R

import com.braze.jetpackcompose.contentcards.ContentCardsList
import com.braze.jetpackcompose.contentcards.styling.ContentCardListStyling
import com.braze.jetpackcompose.contentcards.styling.ContentCardStyling

/**
 * Bottom sheet displaying the Braze content cards as a notification feed.
 *
 * The sheet has a top bar with a close button and the Braze [ContentCardsList] as content.
 *
 * @param sheetState The current state of the modal sheet.
 * @param modifier The modifier to be applied to the modal bottom sheet.
 * @param viewModel The view model handling the notification centre events and state.
 * @param onDismiss Called when the view model asks for the sheet to be dismissed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NotificationsBottomSheet(
    sheetState: SheetState,
    modifier: Modifier = Modifier,
    viewModel: NotificationCentreViewModel = hiltViewModel(),
    onDismiss: () -> Unit,
) {
    // Collects the view model's one-time events. Any event other than ModalAction.DismissModal is
    // ignored here.
    ObserveAsEvents(flow = viewModel.oneTimeEvents) { event ->
        if (event == ModalAction.DismissModal) {
            // This is the only place the caller is told to close the sheet. A swipe or scrim tap
            // reaches it only after the view model emits DismissModal.
            onDismiss()
        }
    }
    // Keyed on visibility, so the effect restarts each time the sheet shows or hides. Only a
    // change to visible calls into the view model.
    LaunchedEffect(sheetState.isVisible) {
        if (sheetState.isVisible) {
            viewModel.onDismissed()
        }
    }
    // The sheet draws no background, corners or drag handle of its own. Its visible shape comes
    // from the transparent surface and the top bar clip inside the content. onDismissRequest does
    // not hide the sheet directly; it only reports the request to the view model.
    ModalBottomSheet(
        modifier = modifier,
        onDismissRequest = {
            viewModel.onEvent(ModalEvent.OnDismissModal)
        },
        sheetState = sheetState,
        containerColor = Color.Transparent,
        shape = RectangleShape,
        dragHandle = null
    ) {
        // Passing the method reference lets the content send events without depending on the view
        // model type.
        NotificationsBottomSheetContent(
            onEvent = viewModel::onEvent,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * Content of the notification bottom sheet.
 *
 * Wraps the Braze [ContentCardsList] inside a [Scaffold] with a top bar
 * containing a close navigation button.
 *
 * @param modifier The modifier to be applied to the surface and the scaffold.
 * @param onEvent Callback for handling notification centre events (e.g., dismiss).
 */
@Composable
fun NotificationsBottomSheetContent(
    modifier: Modifier = Modifier,
    onEvent: (ModalEvent) -> Unit,
) {
    // Fills the sheet so the scaffold below can lay out the top bar and the list over the full
    // height.
    Surface(
        modifier = modifier.fillMaxSize(),
        color = Color.Transparent
    ) {
        // The scaffold is transparent, and the list supplies its own background. The inner padding
        // below keeps the list under the top bar.
        Scaffold(
            modifier = modifier,
            topBar = {
                Column(modifier = Modifier.fillMaxWidth().statusBarsPadding()) {
                    // Clips the bar to the large bottom-sheet shape with both bottom corners set
                    // to zero, so only the top corners are rounded. Top window insets are zero
                    // because the enclosing Column already applies status bar padding, which
                    // avoids adding that inset twice.
                    TopBarComponent(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(
                                AppTheme.shapes.bottomSheetLarge.copy(
                                    bottomStart = CornerSize(0.dp),
                                    bottomEnd = CornerSize(0.dp)
                                )
                            ),
                        title = stringResource(R.string.notification_centre_title),
                        navigationButtonType = TopBarNavigationButtonType.CLOSE,
                        onBackClick = { onEvent(ModalEvent.OnDismissModal) },
                        windowInsets = WindowInsets(top = 0),
                        displayDropShadow = false
                    )
                }
            },
            containerColor = Color.Transparent,
            content = { innerPadding ->
                Box(
                    modifier = Modifier.padding(innerPadding),
                    contentAlignment = Alignment.TopCenter
                ) {
                    // The empty slot shows nothing when there are no cards, leaving only the top
                    // bar and background. Every card action, whatever the card, sends the same
                    // dismiss event as the close button before returning false. Styling is built
                    // from AppTheme tokens, so the cards follow the app's colours, type and
                    // spacing.
                    ContentCardsList(
                        emptyCardsComposable = {},
                        onCardAction = { _ ->
                            onEvent(ModalEvent.OnDismissModal)
                            false
                        },
                        listStyling = ContentCardListStyling(
                            backgroundColor = AppTheme.colors.generalBackgroundSecondary,
                            padding = AppTheme.spacings.medium,
                            leadingPadding = AppTheme.spacings.medium,
                        ),
                        cardStyling = ContentCardStyling(
                            actionHintTextColor = AppTheme.colors.labelAccent,
                            titleTextStyle = AppTheme.typography.body.copy(
                                color = AppTheme.colors.labelPrimary
                            ),
                            descriptionTextStyle = AppTheme.typography.caption.copy(
                                color = AppTheme.colors.labelSecondary
                            ),
                            actionHintTextStyle = AppTheme.typography.footnote.copy(
                                color = AppTheme.colors.labelPrimary
                            ),
                            cornerRadius = AppTheme.dimens.dimens24,
                            shadowRadius = AppTheme.dimens.dimens24,
                            borderWidth = AppTheme.dimens.borderWidth,
                            imageCornerRadius = AppTheme.dimens.dimens12,
                            backgroundColor = AppTheme.colors.specialPromoBackground,
                            borderColor = AppTheme.colors.generalSwitchOn,
                            padding = AppTheme.spacings.medium
                        )
                    )
                }
            }
        )
    }
}

/**
 * Preview composable for [NotificationsBottomSheetContent].
 */
@Preview
@Composable
private fun NotificationsBottomSheetPreview() {
    // The content reads AppTheme colours, shapes, spacings and typography, so it must be wrapped
    // in the theme to render.
    AppTheme {
        // A no-op callback is passed because the preview has no view model to handle events.
        NotificationsBottomSheetContent(
            onEvent = {},
        )
    }
}

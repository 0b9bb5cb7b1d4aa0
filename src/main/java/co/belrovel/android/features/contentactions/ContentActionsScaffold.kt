package co.belrovel.android.features.contentactions

import android.content.Intent
import android.widget.Toast

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FabPosition
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.SheetState
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.material3.contentColorFor
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel

import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.model.ContentActionsBottomSheetParameters
import co.belrovel.android.ui.utils.ObserveAsEvents

import app.activity.getActivity

import kotlinx.coroutines.launch

import actionsheet.ContentActionEffect
import actionsheet.ContentActionsAction

/**
 * Wraps a [Scaffold] and adds the content actions bottom sheet on top of its content.
 * The [content] receives a callback that opens the bottom sheet for the given parameters.
 *
 * The bottom sheet is shown while the view model's UI state marks it as visible.
 *
 * @param modifier [Modifier] to be applied to the scaffold.
 * @param topBar The [@Composable] to be applied to the top of the content.
 * @param bottomBar The [@Composable] to be applied to the bottom of the content.
 * @param snackbarHostState [SnackbarHostState] to use to show snackbars.
 * @param snackbarHost The [@Composable] that displays the snackbars.
 * @param floatingActionButton The [@Composable] to be displayed above the content.
 * @param floatingActionButtonPosition Position of the FloatingActionButton.
 * @param containerColor The color used for the background of this scaffold.
 * @param contentColor The preferred color for content inside this scaffold.
 * @param contentWindowInsets Insets to pass to the padding of the content.
 * @param viewModel [ContentActionsViewModel] of the scaffold.
 * @param sheetState The state of the bottom sheet.
 * @param content Content of the scaffold.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ContentActionsScaffold(
    modifier: Modifier = Modifier,
    topBar: @Composable () -> Unit = {},
    bottomBar: @Composable () -> Unit = {},
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    snackbarHost: @Composable () -> Unit = {
        SnackbarHost(
            hostState = snackbarHostState,
            snackbar = { Snackbar { Text(text = it.visuals.message) } },
        )
    },
    floatingActionButton: @Composable () -> Unit = {},
    floatingActionButtonPosition: FabPosition = FabPosition.End,
    containerColor: Color = MaterialTheme.colorScheme.background,
    contentColor: Color = contentColorFor(containerColor),
    contentWindowInsets: WindowInsets = ScaffoldDefaults.contentWindowInsets,
    viewModel: ContentActionsViewModel = hiltViewModel(),
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    content: @Composable (
        showBottomSheet: (ContentActionsBottomSheetParameters) -> Unit,
        paddingValues: PaddingValues,
    ) -> Unit,
) {
    // Every new UI state recomposes this scaffold, which drives both the sheet's visibility and
    // what the sheet shows.
    val bottomSheetUIState by viewModel.uiState.collectAsState()
    val coroutineScope = rememberCoroutineScope()
    // The same context serves string lookup, the share chooser and the navigator calls.
    val context = LocalContext.current

    // Keyed on the visibility flag only, so the effect re-runs each time the flag flips. show()
    // and hide() run in the composition-wide scope, so a new flip starts another call rather than
    // cancelling the earlier one with the effect.
    LaunchedEffect(bottomSheetUIState.isShown) {
        coroutineScope.launch {
            if (bottomSheetUIState.isShown) {
                sheetState.show()
            } else {
                sheetState.hide()
            }
        }
    }

    // Every effect type is handled here: messages, snackbars and sharing, with navigation going to
    // viewModel.navigator.
    ObserveAsEvents(flow = viewModel.oneTimeEvents) { event ->
        when (event) {
            is ContentActionEffect.ShowMessage ->
                Toast.makeText(context, context.getString(event.messageRes), Toast.LENGTH_SHORT).show()
            is ContentActionEffect.ShowSnackbarEvent -> {
                // showSnackbar suspends until the snackbar goes away, so it runs in its own
                // coroutine instead of holding up the effect handler.
                coroutineScope.launch {
                    val result = snackbarHostState.showSnackbar(
                        message = context.getString(event.message),
                        actionLabel = context.getString(event.actionLabel),
                        duration = SnackbarDuration.Short,
                    )
                    // onDismiss runs only when the snackbar times out or is swiped away. Pressing
                    // the action label gives ActionPerformed and skips it.
                    if (result == SnackbarResult.Dismissed) {
                        event.onAction()
                    }
                }
            }
            is ContentActionEffect.ShareEvent -> {
                // The chooser is started for a result, so the outcome comes back to the hosting
                // activity under event.requestCode, not to this composable.
                context.getActivity().startActivityForResult(
                    Intent.createChooser(event.intent, ""),
                    event.requestCode,
                )
            }
            is ContentActionEffect.ContentActionOpenEvent -> viewModel.contentActionsNavigator.openOffer(context, event.offerContextType)
            is ContentActionEffect.ContentActionEvent -> viewModel.contentActionsNavigator.openIssue(context, event.contentId, event.publicationId)
            is ContentActionEffect.ContentActionWithArgsEvent -> viewModel.contentActionsNavigator.openPublication(context, event.publicationId, event.publicationTitle, event.issuesSource)
            is ContentActionEffect.ContentActionLinkEvent -> viewModel.contentActionsNavigator.openMediaPage(context, event.mediaPageId)
            is ContentActionEffect.ContentActionDownloadEvent -> viewModel.contentActionsNavigator.openArticle(context, event.articleId)
        }
    }

    // The inner Box does not apply paddingValues. The content lambda has to do that itself, as the
    // preview does.
    Scaffold(
        modifier = modifier,
        topBar = topBar,
        bottomBar = bottomBar,
        snackbarHost = snackbarHost,
        floatingActionButton = floatingActionButton,
        floatingActionButtonPosition = floatingActionButtonPosition,
        containerColor = containerColor,
        contentColor = contentColor,
        contentWindowInsets = contentWindowInsets,
        content = { paddingValues ->
            Box(modifier = Modifier) {
                // Callers never touch sheetState directly. Opening the sheet means sending the
                // parameters to the view model, whose state change then drives the effect above.
                content(
                    { contentActionsBottomSheetParameters ->
                        viewModel.onEvent(ContentActionsAction.ShowBottomSheetAction(contentActionsBottomSheetParameters))
                    },
                    paddingValues,
                )

                // The sheet is composed only while the flag is true. Its dismissal is routed
                // through the view model, which has to clear the flag for the sheet to leave
                // composition.
                if (bottomSheetUIState.isShown) {
                    ContentActionsBottomSheet(
                        sheetState = sheetState,
                        bottomSheetUIState = bottomSheetUIState,
                        onDismissRequest = { viewModel.onEvent(ContentActionsAction.DismissBottomSheetAction) },
                        onHeaderCoverClick = { type -> viewModel.onEvent(ContentActionsAction.SelectTypeAction(type)) },
                        onActionClick = { actionId -> viewModel.onEvent(ContentActionsAction.SelectActionAction(actionId)) },
                    )
                }
            }
        },
    )
}

@Preview(showBackground = true, device = "id:pixel_4")
@Composable
private fun ContentActionsBottomSheetPreview() {
    val modifier: Modifier = Modifier
    AppTheme {
        ContentActionsScaffold(
            modifier = modifier,
            content = { future, paddingValues ->
                Box(
                    modifier = Modifier
                        .padding(paddingValues)
                        .fillMaxSize(),
                ) {
                    // Default parameters are enough to open the sheet in the preview.
                    Button(onClick = {
                        future.invoke(ContentActionsBottomSheetParameters())
                    }) {
                        Text("Show Bottom Sheet")
                    }
                }
            },
        )
    }
}

/** The sample content the preview's sheet opens for. */
private fun ContentActionsBottomSheetParameters() = ContentActionsBottomSheetParameters(
    contentActionContext = co.belrovel.android.model.ContentActionsContext.ISSUE,
    contentCoverUrl = "",
    contentTitle = "Preview",
    contentReleaseDate = java.util.Date(0),
    contentType = co.belrovel.android.model.PublicationReference.IssueReference(
        1, 1, "Preview", null, 1, null, null, false, emptyList(), null,
    ),
    screen = null,
)

/*
 * Shows a game page in a WebView under a top bar with a rules button and bottom sheet. GameScreen
 * collects GameState from the view model and passes it down, with viewModel::onEvent as the single
 * event sink. GameScreenContent builds the title and rules toggle, and shows the WebView only when
 * the model has a page URL. createWebView builds the WebView and reports each page start and
 * finish as UpdateLoading events; the spinner reads isLoading back from state, so loading display
 * round-trips through the view model.
 */
package co.belrovel.android.features.games.container

import android.content.Context
import android.graphics.Bitmap
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.hilt.navigation.compose.hiltViewModel
import app.games.GameWebViewBridge
import app.uimodels.GameUiModel
import fr.dratetro.R
import co.belrovel.android.designsystem.component.TopBarActionButtonComponent
import co.belrovel.android.designsystem.component.TopBarComponent
import co.belrovel.android.designsystem.theme.AppTheme
import kotlinx.coroutines.launch
import logging.Logger
import ui.events.BackEvent
import ui.events.UiEvent

@Composable
fun GameScreen(
    viewModel: GameViewModel = hiltViewModel(),
    onNavigate: (BackEvent) -> Unit
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Runs on every resume, so coming back from the background reports TrackScreen again, not just
    // the first display.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        viewModel.onEvent(UiEvent.TrackScreen)
    }

    GameScreenContent(
        modifier = Modifier.fillMaxSize(),
        uiState = uiState,
        onNavigate = onNavigate,
        onEvent = viewModel::onEvent
    )
}

@Composable
private fun GameScreenContent(
    modifier: Modifier = Modifier,
    onEvent: (UiEvent) -> Unit,
    onNavigate: (BackEvent) -> Unit,
    uiState: GameState,
) {
    val context = LocalContext.current
    // With partial expansion skipped, show() opens the sheet straight to full height.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    val scope = rememberCoroutineScope()
    val scrollState = rememberScrollState()

    Scaffold(
        modifier = modifier,
        topBar = {
            val title = uiState.gameUiModel?.titleKey?.resolve(context).orEmpty()
            TopBarComponent(
                title = title,
                actions = listOf<@Composable () -> Unit> {
                    TopBarActionButtonComponent(
                        onClick = {
                            // Toggles the rules sheet; opening it is reported as an event first
                            scope.launch {
                                // Visibility is read when the click runs, so a click while open
                                // only hides the sheet and sends no event.
                                if (sheetState.isVisible) {
                                    sheetState.hide()
                                } else {
                                    onEvent(UiEvent.RulesClicked)
                                    sheetState.show()
                                }
                            }
                        },
                        text = stringResource(R.string.rules_button_label)
                    )
                },
                onBackClick = {
                    onNavigate(BackEvent.OnBackPressed)
                }
            )
        },
        content = { paddingValues ->
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = AppTheme.extendedColors.background,
                content = {
                    uiState.gameUiModel?.pageUrl?.let { url ->
                        GameWebView(
                            modifier = Modifier.padding(paddingValues),
                            gameUrl = url,
                            onEvent = onEvent,
                            uiState = uiState,
                        )
                    }
                }
            )
        }
    )

    // The sheet is composed only while sheetState reports it visible, sharing the state and scope
    // that the top-bar button drives.
    if (sheetState.isVisible) {
        GameRulesBottomSheet(
            sheetState = sheetState,
            gameUiModel = uiState.gameUiModel,
            coroutineScope = scope
        )
    }
}

@Composable
private fun GameWebView(
    modifier: Modifier = Modifier,
    gameUrl: String,
    onEvent: (UiEvent) -> Unit,
    uiState: GameState,
) {
    Box(
        modifier = modifier.fillMaxSize()
    ) {
        // The factory runs only when the view is first created, and there is no update block, so
        // the page loaded is the URL present at that moment.
        AndroidView(
            factory = { context ->
                createWebView(
                    context = context,
                    url = gameUrl,
                    onLoading = { isLoading ->
                        onEvent(UiEvent.UpdateLoading(isLoading))
                    },
                    onEvent = onEvent
                )
            },
            modifier = Modifier.fillMaxSize()
        )

        // The spinner sits over the WebView inside the same Box and is driven by view-model state,
        // not by the WebView directly.
        if (uiState.isLoading) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        }
    }
}

private fun createWebView(
    context: Context,
    url: String,
    onLoading: (Boolean) -> Unit,
    onEvent: (UiEvent) -> Unit,
): WebView = WebView(context).apply {
    layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )

    // onPageStarted sets loading to true and onPageFinished sets it to false, so each navigation
    // inside the page shows and then clears the spinner.
    webViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            onLoading(false)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            onLoading(true)
        }
    }

    // The bridge registered below can only be called from page scripts, so it depends on
    // JavaScript being enabled.
    settings.javaScriptEnabled = true
    settings.domStorageEnabled = true
    // Sets the user agent explicitly to the platform default for this context.
    settings.userAgentString = WebSettings.getDefaultUserAgent(context)
    // Together with the wide viewport, the page is laid out at its own viewport width and zoomed
    // out to fit the screen.
    settings.loadWithOverviewMode = true
    settings.useWideViewPort = true

    // Exposed to page scripts as window.AndroidInterface; the bridge receives the same onEvent
    // callback, so page calls reach the view model.
    addJavascriptInterface(
        GameWebViewBridge(
            onEvent = onEvent,
        ), "AndroidInterface"
    )

    Logger.log("[Games] Loaded game URL : $url")
    // Loading begins here, and the page start it triggers sends the first UpdateLoading(true).
    loadUrl(url)
}

@Suppress("UnusedPrivateMember")
@Preview(showBackground = true)
@Composable
private fun GameScreenPreview(gameUiModel: GameUiModel) {
    // Renders the content with a state built only from the given model, so every other GameState
    // field keeps its default.
    AppTheme {
        GameScreenContent(
            uiState = GameState(
                gameUiModel = gameUiModel
            ),
            onEvent = {},
            onNavigate = {},
        )
    }
}

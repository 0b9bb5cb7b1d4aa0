/*
 * Builds the subscription-cancellation screen. CancellationScreen collects the view model's state,
 * turns its one-time navigation events into RetentionSheetAction callbacks, and records a tracking
 * event on each resume. It then hands rendering to the stateless CancellationContent. That
 * function draws the reason list, a free-text field for the last reason, the retention and cancel
 * buttons, a disclaimer and the retention bottom sheet. Every user action goes back to the view
 * model as a CancellationEvent through onEvent, except the top bar's back press, which calls
 * onNavigate directly.
 */
package co.belrovel.android.features.settings.cancellation.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect

import co.belrovel.android.common.RawStringOrStringRes
import co.belrovel.android.designsystem.component.ButtonComponent
import co.belrovel.android.designsystem.component.ButtonStyle
import co.belrovel.android.designsystem.component.ComponentSize
import co.belrovel.android.designsystem.component.ItemRadioComponent
import co.belrovel.android.designsystem.component.TextComponent
import co.belrovel.android.designsystem.component.TextFieldComponent
import co.belrovel.android.designsystem.component.TopBarComponent
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.designsystem.theme.bottomBarHeight
import co.belrovel.android.designsystem.theme.buttonBarHeight
import co.belrovel.android.designsystem.theme.contentPadding
import co.belrovel.android.designsystem.theme.fieldHeight
import co.belrovel.android.designsystem.theme.largeSpacerHeight
import co.belrovel.android.designsystem.theme.sectionTopPadding
import co.belrovel.android.designsystem.theme.spacerHeight
import co.belrovel.android.features.settings.cancellation.CancellationReasonsWithOther
import co.belrovel.android.features.settings.cancellation.CancellationState
import co.belrovel.android.features.settings.cancellation.CancellationViewModel
import co.belrovel.android.features.settings.cancellation.bottomsheet.RetentionBottomSheet
import co.belrovel.android.features.settings.cancellation.bottomsheet.RetentionBottomSheetUIState
import retention.event.CancellationEvent
import retention.event.RetentionNavigation
import retention.event.RetentionSheetAction
import co.belrovel.android.ui.utils.ObserveAsEvents

import kotlinx.coroutines.launch

import fr.dratetro.R

@Composable
internal fun CancellationScreen(
    viewModel: CancellationViewModel = androidx.hilt.navigation.compose.hiltViewModel(),
    onNavigate: (RetentionSheetAction) -> Unit,
) {
    // collectAsState makes the screen recompose on each new uiState emission, and the delegated
    // property always reads the latest value.
    val uiState by viewModel.uiState.collectAsState()

    // These events are consumed once, unlike uiState, so a navigation is not replayed on
    // recomposition. Each of the two navigation kinds maps to exactly one RetentionSheetAction,
    // and the in-app retention case forwards its retentionArg unchanged.
    ObserveAsEvents(flow = viewModel.oneTimeEvents, onEvent = { navEvent ->
        when (navEvent) {
            RetentionNavigation.NavigateToCancellation -> onNavigate(RetentionSheetAction.CancelSubscription)
            is RetentionNavigation.NavigateToInAppRetention -> onNavigate(RetentionSheetAction.OnRetentionButtonClicked(navEvent.retentionArg))
        }
    })

    // This fires on every ON_RESUME, not only the first, so returning to this screen from another
    // screen or from the background sends TrackScreen again.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        viewModel.onEvent(CancellationEvent.TrackScreen)
    }

    // Passing a method reference keeps CancellationContent free of the view model, so the preview
    // below can drive it with a hand-built state and no-op callbacks.
    CancellationContent(
        state = uiState,
        onEvent = viewModel::onEvent,
        onNavigate = onNavigate,
    )
}

/**
 * Renders purely from the given state and reports every interaction as an event. Apart from the
 * back press, it never navigates itself.
 */
@Composable
fun CancellationContent(
    state: CancellationState,
    onEvent: (CancellationEvent) -> Unit,
    onNavigate: (RetentionSheetAction) -> Unit,
) {
    // The context is captured here because composition locals can only be read during composition,
    // not inside click lambdas. The RawStringOrStringRes.resolve calls below need it.
    val context = LocalContext.current

    // The transparent container lets whatever is drawn behind this screen show through the
    // scaffold.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopBarComponent(title = stringResource(R.string.cancellation_title), onBackClick = {
                onNavigate(RetentionSheetAction.OnBackPressed)
            })
        },
        containerColor = Color.Transparent,
    ) { innerPadding ->
        // Keeps the "other reason" field visible above the keyboard
        val bringIntoViewRequester = remember { BringIntoViewRequester() }
        // bringIntoView is a suspend call, so it is launched in this composition-bound scope,
        // which is cancelled when the content leaves composition.
        val coroutineScope = rememberCoroutineScope()
        // Remembering the scroll state keeps the scroll position across recompositions, such as
        // when a reason is selected.
        val scrollState = rememberScrollState()

        // Only the scaffold's top and bottom insets are applied here; horizontal spacing comes
        // from the Column's own padding.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    top = innerPadding.calculateTopPadding(),
                    bottom = innerPadding.calculateBottomPadding()
                ),
            contentAlignment = Alignment.TopCenter
        ) {
            // Theme values are read once into locals and reused by the children below.
            val spacingResources = AppTheme.spacings
            val dimensResources = AppTheme.dimens
            val extendedColors = AppTheme.extendedColors
            val extendedTypography = AppTheme.extendedTypography

            // The column's width is capped at dimensResources.bottomBarHeight and centred by the
            // Box's TopCenter alignment. imePadding comes after verticalScroll, so the keyboard
            // inset is added inside the scrolled content and the lower items can still be scrolled
            // above the keyboard.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .widthIn(max = dimensResources.bottomBarHeight)
                    .padding(horizontal = spacingResources.contentPadding)
                    .verticalScroll(scrollState)
                    .imePadding()
            ) {
                TextComponent(
                    text = stringResource(R.string.cancellation_header), modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = spacingResources.sectionTopPadding)
                        .padding(horizontal = spacingResources.horizontalPadding), style = extendedTypography.titleStyle, color = extendedColors.titleColor
                )
                Spacer(modifier = Modifier.height(spacingResources.spacerHeight))

                // The list index doubles as the radio id, and onClick looks the reason up again by
                // that id. The ids must therefore stay equal to list positions. Selection is plain
                // string equality, so duplicate reasons would both appear selected. The label key
                // is the lowercased reason, with reason_default as the fallback; for example,
                // "Price" is looked up as "price".
                state.cancellationReasons.forEachIndexed { index, reason ->
                    ItemRadioComponent(
                        modifier = Modifier
                            .padding(top = spacingResources.contentPadding)
                            .padding(horizontal = spacingResources.horizontalPadding),
                        id = index,
                        isSelected = reason == state.selectedReason,
                        text = RawStringOrStringRes.StringKey(RawStringOrStringRes.Prefix.CancellationReasons, stringResource(R.string.reason_default), reason.lowercase()).resolve(context, LocalInspectionMode.current),
                        onClick = {
                            onEvent(CancellationEvent.OnReasonSelected(state.cancellationReasons[it]))
                        },
                        style = extendedTypography.bodyStyle
                    )
                }

                // If the last reason (Other) is selected, show TextField
                if (state.selectedReason == state.cancellationReasons.lastOrNull()) {
                    // The field shows whenever selectedReason equals the last list entry. With an
                    // empty reason list and nothing selected, both sides are null, so the field
                    // shows in that case too.
                    Spacer(
                        modifier = Modifier
                            .height(spacingResources.largeSpacerHeight)
                    )

                    // The requester is attached to this field. bringIntoView is launched on every
                    // layout change and after every keystroke, so the multi-line field stays on
                    // screen as it grows or as the keyboard shifts the layout. A null
                    // otherFieldValue is shown as empty text.
                    TextFieldComponent(
                        modifier = Modifier
                            .heightIn(max = dimensResources.fieldHeight)
                            .padding(horizontal = spacingResources.horizontalPadding)
                            .bringIntoViewRequester(bringIntoViewRequester)
                            .onGloballyPositioned {
                                // onGloballyPositioned can fire many times, and each firing
                                // launches a new scroll request in coroutineScope.
                                coroutineScope.launch { bringIntoViewRequester.bringIntoView() }
                            },
                        label = stringResource(R.string.other_reason_label),
                        value = state.otherFieldValue.orEmpty(), onValueChange = {
                            onEvent(CancellationEvent.OnOtherFieldChanged(it))
                            coroutineScope.launch { bringIntoViewRequester.bringIntoView() }
                        },
                        singleLine = false,
                        minLines = 3
                    )
                }
                Spacer(Modifier.weight(1f))


                // Retention button
                ButtonComponent(
                    text = RawStringOrStringRes.StringKey(RawStringOrStringRes.Prefix.CancellationRetentionButton, stringResource(R.string.retention_button_text), state.selectedReason?.lowercase()).resolve(
                        context,
                        LocalInspectionMode.current
                    ),
                    size = ComponentSize.DefaultComponentSize,
                    style = ButtonStyle.PlainButtonStyle,
                    onClick = {
                        onEvent(CancellationEvent.OnDismissRetentionSheet)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.CenterHorizontally)
                        .padding(top = spacingResources.sectionTopPadding),
                )

                // Cancel subscription button
                ButtonComponent(
                    modifier = Modifier
                        .widthIn(max = dimensResources.buttonBarHeight)
                        .align(Alignment.CenterHorizontally)
                        .padding(top = spacingResources.sectionTopPadding),
                    buttonSize = ComponentSize.DefaultComponentSize,
                    buttonType = ButtonStyle.PrimaryButtonStyle,
                    icon = AppTheme.icons.externalLink,
                    text = stringResource(R.string.cancel_subscription_text),
                    onClick = { onEvent(CancellationEvent.OnCancelButtonClicked) },
                    enabled = (state.selectedReason != null)
                )

                // Legal text
                TextComponent(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = spacingResources.sectionTopPadding, bottom = spacingResources.horizontalPadding)
                        .padding(horizontal = spacingResources.horizontalPadding),
                    text = stringResource(
                        R.string.cancellation_disclaimer,
                        stringResource(R.string.plan_name)
                    ),
                    style = AppTheme.extendedTypography.bodyStyle.copy(textAlign = TextAlign.Center),
                    color = AppTheme.extendedColors.bodyColor,
                )

                // The sheet sits inside the column but gets its visibility and pages only from
                // state, so opening and closing it is driven entirely by the view model. Each
                // callback is wrapped into its matching CancellationEvent, and page views report
                // the page index rather than the arg.
                RetentionBottomSheet(
                    state = RetentionBottomSheetUIState(
                        isRetentionSheetVisible = state.isRetentionSheetVisible, argsList = state.argsList
                    ), onRetentionButtonClicked = { retentionArg ->
                        onEvent(CancellationEvent.OnRetentionButtonClicked(retentionArg))
                    }, onRetentionPageViewed = { argIndex ->
                        onEvent(CancellationEvent.OnRetentionPageViewed(argIndex))
                    }, onDismiss = {
                        onEvent(CancellationEvent.OnDismissRetentionSheet)
                    })
            }

        }
    }
}

// region Previews
@Preview
@Composable
private fun CancellationScreenPreview() {
    // The preview wraps the content in the named theme so that AppTheme's spacings, dimens, colors
    // and icons resolve as they do at runtime.
    AppTheme("belrovel") {
        // Indexing with [3] requires CancellationReasonsWithOther to hold at least four entries,
        // or the preview fails when it is built. The text field appears in the preview only if
        // that entry is also the last one.
        CancellationContent(
            state = CancellationState(
                selectedReason = CancellationReasonsWithOther[3], cancellationReasons = CancellationReasonsWithOther, isRetentionSheetVisible = false, argsList = listOf()
            ), onEvent = {}, onNavigate = {}
        )
    }
}
// endregion

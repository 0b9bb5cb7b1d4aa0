/*
 * Renders a subscription paywall screen from a SubscriptionPaywallState and never changes that
 * state itself: every user intent goes out through onEvent as a PaywallAction, or through
 * onNavigate as a NavigationAction. A Scaffold holds a fixed bottom bar with the subscribe button,
 * while the body scrolls through a header, a title chosen by context, the advantages, the offer
 * list, legal links and a restore button. The offer list, legal links and restore button appear
 * only when subscriptionsState is Loaded. A loader is drawn over the body while isLoading is true,
 * and an error dialog while the state is Error. The Onboarding context drops the close header and
 * the navigation-bar padding of the bottom bar.
 */
package co.belrovel.android.billing.ui.components

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import fr.dratetro.R
import co.belrovel.android.common.RawStringOrStringRes
import co.belrovel.android.designsystem.component.AlertDialogComponent
import co.belrovel.android.designsystem.component.ButtonComponent
import co.belrovel.android.designsystem.component.ButtonStyle
import co.belrovel.android.designsystem.component.ComponentSize
import co.belrovel.android.designsystem.component.HyperlinkTextComponent
import co.belrovel.android.designsystem.component.TextComponent
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.model.OfferContextType
import co.belrovel.android.ui.component.ProgressLoader
import app.offer.SubscriptionOffer
import app.offer.SubscriptionPaywallState
import app.offer.SubscriptionsState
import app.paywall.mvi.NavigationAction
import app.paywall.mvi.PaywallAction
import app.results.ErrorStatus

/**
 * Stateless entry point: the caller owns uiState and snackbarHostState and must feed back a new
 * state after each event, since nothing here remembers a selection, loading flag or dismissed
 * dialog.
 */
@Composable
fun SubscriptionPaywallRadialContent(
    modifier: Modifier = Modifier,
    uiState: SubscriptionPaywallState,
    snackbarHostState: SnackbarHostState,
    onEvent: (PaywallAction) -> Unit,
    onNavigate: (NavigationAction) -> Unit
) {
    // Used only as the Scaffold container color; the inner Surface reads the same background token
    // on its own, so changing one does not change the other.
    val colors = AppTheme.extendedColors.background

    // The bottom bar hard-casts LocalContext to Activity, so this screen must be hosted directly
    // in an Activity context. Its label is the annual one only when the state is Loaded and
    // isSelectedOfferAnnual is true; an unloaded or errored state shows the plain subscribe label.
    // The bottom bar also skips navigationBarsPadding for Onboarding.
    Scaffold(
        modifier = modifier,
        snackbarHost = {
            SnackbarHost(
                hostState = snackbarHostState,
                snackbar = {
                    Snackbar(it)
                }
            )
        },
        bottomBar = {
            val context = LocalContext.current
            val activity = context as Activity

            val radialSubscriptionsState = uiState.subscriptionsState as? SubscriptionsState.Loaded
            val buttonText = stringResource(
                if (radialSubscriptionsState?.isSelectedOfferAnnual == true)
                    R.string.subscribe_button_annual
                else
                    R.string.subscribe_button
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppTheme.extendedColors.bottomBarBackground)
                    .then(if (uiState.contextType != OfferContextType.Onboarding) Modifier.navigationBarsPadding() else Modifier)
            ) {
                // Thin rule that separates the fixed bottom bar from the scrolling content above
                // it.
                HorizontalDivider(
                    Modifier.fillMaxWidth(),
                    thickness = AppTheme.dimens.dividerThickness,
                    color = AppTheme.extendedColors.divider
                )

                // The event carries the Activity and the exact label shown. The button is present
                // even before offers load, so the receiver decides what a subscribe tap means
                // without a selected offer.
                ButtonComponent(
                    onClick = { onEvent(PaywallAction.SubscribeSelectedOffer(activity, buttonText)) },
                    text = buttonText,
                    icon = null,
                    buttonSize = ComponentSize.LargeComponentSize,
                    buttonType = ButtonStyle.PrimaryButtonStyle,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(AppTheme.spacings.xMainMargin)
                )
            }
        },
        containerColor = colors
    ) { paddingValues ->
        Surface(
            modifier = Modifier
                .fillMaxHeight()
                .padding(paddingValues),
            color = AppTheme.extendedColors.background
        ) {
            // Stacks three layers in draw order: the scrolling content, then the loader, then the
            // error dialog. Later layers cover earlier ones.
            Box(modifier = Modifier.fillMaxSize()) {
                // Horizontal padding comes after verticalScroll, so it pads the scrolled content
                // while the scroll area itself keeps the full width.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = AppTheme.spacings.xMainMargin),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Outside Onboarding, a header row shows the logo and a close button.
                    // Onboarding gets only a small spacer instead, so this screen offers no close
                    // action there.
                    if (uiState.contextType != OfferContextType.Onboarding) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = AppTheme.spacings.xMainMargin)
                                .padding(bottom = AppTheme.spacings.mediumMargin)
                        ) {
                            Image(
                                painter = painterResource(R.drawable.logo),
                                contentDescription = null,
                                modifier = Modifier.height(AppTheme.dimens.logoHeight)
                            )
                            // weight(1f) gives this box all the width the logo leaves, and TopEnd
                            // then pushes the close button to the far edge of the row.
                            Box(
                                modifier = Modifier
                                    .weight(1f)
                                    .wrapContentHeight(),
                                contentAlignment = Alignment.TopEnd
                            ) {
                                // Closing goes through onNavigate to Root rather than through
                                // onEvent, so the view model sees no action for it.
                                IconButton(onClick = { onNavigate(NavigationAction.Root) }) {
                                    Icon(imageVector = Icons.Default.Close, contentDescription = null)
                                }
                            }
                        }
                    } else {
                        Spacer(Modifier.height(AppTheme.spacings.smallMargin))
                    }

                    // Picks the title string from the context. For example, ArticleBookmark yields
                    // paywall_title_article_bookmark. Home, Games and any context not listed share
                    // paywall_title_default.
                    val titleRes = when (uiState.contextType) {
                        OfferContextType.ArticleRead -> R.string.paywall_title_article_read
                        OfferContextType.IssueRead -> R.string.paywall_title_issue_read
                        OfferContextType.ArticleBookmark -> R.string.paywall_title_article_bookmark
                        OfferContextType.AudioListen -> R.string.paywall_title_audio_listen
                        OfferContextType.Onboarding -> R.string.paywall_title_onboarding
                        OfferContextType.Home -> R.string.paywall_title_default
                        OfferContextType.Explore -> R.string.paywall_title_explore
                        OfferContextType.Saved -> R.string.paywall_title_saved
                        OfferContextType.IssuePage -> R.string.paywall_title_issue_page
                        OfferContextType.MediaPage -> R.string.paywall_title_media_page
                        OfferContextType.Games -> R.string.paywall_title_default
                        OfferContextType.DailyDigest -> R.string.paywall_title_daily_digest
                        else -> R.string.paywall_title_default
                    }

                    // The title is start-aligned even though the column centers its children
                    // horizontally; fillMaxWidth is what lets the alignment take effect.
                    TextComponent(
                        text = stringResource(titleRes),
                        modifier = Modifier.fillMaxWidth(),
                        color = AppTheme.extendedColors.titleText,
                        textAlign = TextAlign.Start,
                        style = AppTheme.extendedTypography.title
                    )

                    Spacer(Modifier.height(AppTheme.spacings.xMainMargin))

                    // The three advantage lines are fixed resources and are the same for every
                    // context.
                    OffersCommonAdvantages(
                        Modifier.fillMaxWidth(),
                        listOf(
                            stringResource(R.string.paywall_advantage1),
                            stringResource(R.string.paywall_advantage2),
                            stringResource(R.string.paywall_advantage3)
                        )
                    )

                    Spacer(Modifier.height(AppTheme.spacings.largeMargin))

                    // Copying the property into a local val lets the is-check smart-cast it to
                    // Loaded, so subscriptions and selectedOfferId can be read below.
                    val subscriptionsState = uiState.subscriptionsState
                    if (subscriptionsState is SubscriptionsState.Loaded) {
                        // Tapping an offer only sends SelectOffer with the clicked value. The
                        // highlight moves only when a new state arrives with a different
                        // selectedOfferId.
                        OfferRadialList(
                            subscriptions = subscriptionsState.subscriptions,
                            selectedOfferId = subscriptionsState.selectedOfferId,
                            onClick = {
                                onEvent(PaywallAction.SelectOffer(it))
                            }
                        )

                        Spacer(Modifier.height(AppTheme.spacings.xMainMargin))

                        // Each clickable label is paired with a URL from the state: the privacy
                        // policy label opens policyUrl and the terms label opens cgvUrl.
                        HyperlinkTextComponent(
                            Modifier.fillMaxWidth(),
                            stringResource(R.string.paywall_legal_text),
                            mapOf(
                                stringResource(R.string.privacy_policy_link) to uiState.policyUrl,
                                stringResource(R.string.terms_of_service_link) to uiState.cgvUrl
                            ),
                            AppTheme.extendedColors.link,
                            AppTheme.extendedTypography.caption.copy(textAlign = TextAlign.Center),
                            AppTheme.extendedColors.link,
                            AppTheme.extendedTypography.caption
                        )

                        Spacer(Modifier.height(AppTheme.spacings.xMainMargin))

                        // Restore uses the plain style, so it reads as secondary to the primary
                        // subscribe button in the bottom bar. It sends Restore with no arguments.
                        ButtonComponent(
                            onClick = { onEvent(PaywallAction.Restore) },
                            text = stringResource(R.string.restore_purchases),
                            icon = null,
                            buttonSize = ComponentSize.LargeComponentSize,
                            buttonType = ButtonStyle.PlainButtonStyle,
                            modifier = Modifier
                                .wrapContentWidth()
                                .padding(bottom = AppTheme.spacings.smallMargin)
                        )
                    }
                }

                // Drawn after the content column, so the centered loader sits on top of the
                // still-visible content rather than replacing it.
                if (uiState.isLoading) {
                    ProgressLoader(
                        Modifier.align(Alignment.Center),
                        AppTheme.extendedColors.loader,
                        size = AppTheme.dimens.loaderSize
                    )
                }

                // A separate local read for the same smart-cast reason as above. Loaded and Error
                // cannot both match, so the offer list and this dialog never show together.
                val errorState = uiState.subscriptionsState
                if (errorState is SubscriptionsState.Error) {
                    // A bad request is shown through a localized key built from its reason,
                    // falling back to the server message and then to an empty string. A reason of
                    // "expired" looks up "offerPage.error.promoCode.expired"; with no details the
                    // key ends in "null", so the empty default is what appears. This `when` has no
                    // else branch, so every ErrorStatus case must be listed here.
                    val message = when (val error = errorState.errorStatus) {
                        is ErrorStatus.ErrorBadRequest -> RawStringOrStringRes.StringKey(
                            rawString = error.apiError?.detail ?: "",
                            key = "offerPage.error.promoCode.${error.apiError?.reason}"
                        ).resolve(LocalContext.current)

                        // Default, Forbidden and NotFound all show the same generic text; only a
                        // bad request can surface text from the server.
                        ErrorStatus.ErrorDefault -> stringResource(R.string.error_generic)
                        ErrorStatus.ErrorForbidden -> stringResource(R.string.error_generic)
                        ErrorStatus.ErrorNotFound -> stringResource(R.string.error_generic)
                    }

                    // The dialog stays on screen while the state is Error. Dismissing it sends
                    // CancelErrorDialog, and the view model is expected to change the state so the dialog
                    // goes away.
                    AlertDialogComponent(
                        onDismissRequest = {
                            onEvent(PaywallAction.CancelErrorDialog)
                        },
                        onConfirmation = {},
                        text = message,
                        confirmButtonText = stringResource(R.string.dialog_ok)
                    )
                }
            }
        }
    }
}

/**
 * Previews the screen with the given offers in a Loaded state whose other fields are null. The
 * context is ArticleRead, so the title shown is paywall_title_article_read, and two example links
 * are passed.
 */
@Preview
@Composable
private fun SubscriptionPaywallRadialContentPreview(subscriptionUIModels: List<SubscriptionOffer>) {
    // The content reads AppTheme colors, spacings, dimens and typography throughout, so it has to
    // run inside AppTheme.
    AppTheme {
        // All callbacks are no-ops, so taps in the preview change nothing on screen.
        SubscriptionPaywallRadialContent(
            modifier = Modifier.fillMaxSize(),
            uiState = SubscriptionPaywallState(
                false,
                SubscriptionsState.Loaded(subscriptionUIModels, null, null, null, null, null),
                OfferContextType.ArticleRead,
                "https://example.com/privacy",
                "https://example.com/terms"
            ),
            snackbarHostState = remember { SnackbarHostState() },
            onEvent = {},
            onNavigate = {},
        )
    }
}

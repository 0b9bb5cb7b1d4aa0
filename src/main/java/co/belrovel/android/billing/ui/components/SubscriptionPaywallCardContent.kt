/*
 * Renders a subscription paywall screen from a SubscriptionPaywallState and sends user choices
 * back through two callbacks: onEvent for paywall actions and onNavigate for leaving the screen.
 * SubscriptionPaywallCardContent builds a scrolling column with a title chosen by context, one
 * card per loaded offer, legal links and a restore button. On top of that column it draws a loader
 * and an error dialog when the state calls for them. Each card comes from SubscriptionComponent,
 * which picks header colors, badge and advantages from isAnnualBilling and isFamilyOffer, and
 * leaves the title, price and promo chip to SubscriptionContent. Apart from the remembered scroll
 * position these composables hold no state, so every change reaches them as a new uiState.
 */
package co.belrovel.android.billing.ui.components

import android.app.Activity
import android.content.res.Configuration
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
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
import app.results.ErrorStatus
import app.paywall.mvi.NavigationAction
import app.paywall.mvi.PaywallAction
import app.offer.SubscriptionOffer
import app.offer.SubscriptionPaywallState
import app.offer.SubscriptionsState

/**
 * Stateless screen body: it only reads uiState and reports clicks, so the caller must feed it a
 * new state for anything on screen to change.
 */
@Composable
fun SubscriptionPaywallCardContent(
    modifier: Modifier = Modifier,
    uiState: SubscriptionPaywallState,
    snackbarHostState: SnackbarHostState,
    onEvent: (PaywallAction) -> Unit,
    onNavigate: (NavigationAction) -> Unit,
) {
    // The Scaffold is used only to host snackbars; snackbarHostState belongs to the caller, which
    // decides when messages appear.
    Scaffold(
        modifier = modifier,
        snackbarHost = {
            SnackbarHost(
                hostState = snackbarHostState,
                snackbar = { data -> Snackbar(snackbarData = data) },
            )
        },
    ) { paddingValues ->
        Surface(
            modifier = Modifier.fillMaxHeight(),
            color = AppTheme.colors.screenBackground,
        ) {
            // Only the top inset from the Scaffold is applied. The bottom padding value is not
            // used here.
            Box(
                modifier = Modifier
                    .padding(top = paddingValues.calculateTopPadding())
                    .fillMaxSize(),
            ) {
                // The padding comes after verticalScroll, so it scrolls with the content instead
                // of staying fixed around the viewport.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(AppTheme.spacings.medium),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The close button is hidden during onboarding
                    if (uiState.contextType != OfferContextType.Onboarding) {
                        Box(
                            modifier = Modifier.fillMaxWidth(),
                            contentAlignment = Alignment.CenterEnd,
                        ) {
                            // Closing sends NavigationAction.Back rather than dismissing anything
                            // locally.
                            IconButton(onClick = { onNavigate(NavigationAction.Back) }) {
                                Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                            }
                        }
                    }
                    // Each context picks its own headline, for example ArticleRead shows
                    // title_article_read. Home and Games share title_default, and any other
                    // context type falls back to that same default.
                    val titleRes = when (uiState.contextType) {
                        OfferContextType.ArticleRead -> R.string.title_article_read
                        OfferContextType.IssueRead -> R.string.title_issue_read
                        OfferContextType.ArticleBookmark -> R.string.title_article_bookmark
                        OfferContextType.AudioListen -> R.string.title_audio_listen
                        OfferContextType.Onboarding -> R.string.title_onboarding
                        OfferContextType.Home -> R.string.title_default
                        OfferContextType.Explore -> R.string.title_explore
                        OfferContextType.Saved -> R.string.title_saved
                        OfferContextType.IssuePage -> R.string.title_issue_page
                        OfferContextType.MediaPage -> R.string.title_media_page
                        OfferContextType.Games -> R.string.title_default
                        OfferContextType.DailyDigest -> R.string.title_daily_digest
                        else -> R.string.title_default
                    }
                    TextComponent(
                        text = stringResource(titleRes),
                        color = AppTheme.colors.textPrimary,
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.headline,
                    )
                    Spacer(Modifier.height(AppTheme.spacings.medium))
                    // Copying the state into a local val lets the is check smart-cast it and reach
                    // subscriptions.
                    val subscriptionsState = uiState.subscriptionsState
                    if (subscriptionsState is SubscriptionsState.Loaded) {
                        // Offers appear only in the Loaded state; during Loading or Error the
                        // title sits directly above the legal text.
                        SubscriptionsList(subscriptionsState.subscriptions, onEvent)
                    }
                    Spacer(Modifier.weight(1f))
                    Spacer(Modifier.height(AppTheme.spacings.medium))
                    // Each link label is paired with its URL: the terms label with cgvUrl and the
                    // privacy policy label with policyUrl.
                    HyperlinkTextComponent(
                        fullText = stringResource(R.string.legal_text),
                        hyperlinks = mapOf(
                            stringResource(R.string.terms_link) to uiState.cgvUrl,
                            stringResource(R.string.privacy_policy_link) to uiState.policyUrl,
                        ),
                        linkColor = AppTheme.colors.textSecondary,
                        textStyle = AppTheme.typography.caption.copy(textAlign = TextAlign.Center),
                        textColor = AppTheme.colors.textSecondary,
                    )
                    Spacer(Modifier.height(AppTheme.spacings.medium))
                    // Restore carries no arguments, unlike Subscribe, which needs an offer.
                    ButtonComponent(
                        onClick = { onEvent(PaywallAction.Restore) },
                        text = stringResource(R.string.restore_purchases),
                        buttonSize = ComponentSize.DefaultComponentSize,
                        buttonType = ButtonStyle.OutlinedButtonStyle,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
                // Declared after the Column inside the same Box, so the loader draws on top of the
                // content, centered, while isLoading is true.
                if (uiState.isLoading) {
                    ProgressLoader(
                        modifier = Modifier.align(Alignment.Center),
                        color = AppTheme.colors.loader,
                        size = AppTheme.dimens.loaderSize,
                    )
                }
                // The same subscriptionsState is read again. One value cannot be both Loaded and
                // Error, so the offer list and the error dialog never show together.
                val errorState = uiState.subscriptionsState
                if (errorState is SubscriptionsState.Error) {
                    val errorStatus = errorState.errorStatus
                    // A bad request builds a StringKey from the API error: the key is
                    // "offerPage.error.promoCode." plus the reason, and the raw string is the
                    // detail, or empty when apiError is null. Every other status resolves to
                    // error_unknown.
                    val message = when (errorStatus) {
                        is ErrorStatus.ErrorBadRequest -> RawStringOrStringRes.StringKey(
                            rawString = errorStatus.apiError?.detail ?: "",
                            key = "offerPage.error.promoCode." + errorStatus.apiError?.reason,
                        ).resolve(LocalContext.current)
                        ErrorStatus.ErrorDefault -> stringResource(R.string.error_unknown)
                        // Forbidden and not found deliberately show the same message as the default.
                        ErrorStatus.ErrorForbidden -> stringResource(R.string.error_unknown)
                        ErrorStatus.ErrorNotFound -> stringResource(R.string.error_unknown)
                    }
                    // The dialog stays on screen for as long as the state is Error. Dismissing
                    // sends CancelErrorDialog, and the caller must change the state to remove it.
                    AlertDialogComponent(
                        onDismissRequest = { onEvent(PaywallAction.CancelErrorDialog) },
                        onConfirmation = {},
                        text = message,
                        confirmButtonText = stringResource(R.string.error_dialog_confirm),
                    )
                }
            }
        }
    }
}

/**
 * Stacks one card per offer, with itemSpacing between cards and none before the first or after the
 * last; an empty list draws nothing.
 */
@Composable
private fun SubscriptionsList(
    subscriptions: List<SubscriptionOffer>,
    onEvent: (PaywallAction) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.itemSpacing)) {
        // The list position goes with each card so a purchase can report which slot was tapped,
        // starting at 0 for the top card.
        subscriptions.forEachIndexed { index, subscription ->
            SubscriptionComponent(subscription, index, onEvent)
        }
    }
}

@Composable
private fun SubscriptionComponent(
    subscription: SubscriptionOffer,
    index: Int,
    onEvent: (PaywallAction) -> Unit,
) {
    // Requires the composition context to be an Activity, because the cast throws otherwise; the
    // activity is captured now and passed into Subscribe later.
    val activity = LocalContext.current as Activity
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = AppTheme.shapes.card,
        color = AppTheme.colors.cardBackground,
        border = BorderStroke(AppTheme.dimens.borderWidth, AppTheme.colors.cardBorder),
    ) {
        // Each card is a header (badge plus title, price and promo), a divider, then the
        // advantages and the subscribe button.
        Column {
            // Annual offers are the highlighted cards: they swap the header and badge backgrounds
            // so the badge always contrasts with the header behind it.
            val headerColor = if (subscription.isAnnualBilling) {
                AppTheme.colors.highlightBackground
            } else {
                AppTheme.colors.neutralBackground
            }
            // The badge and SubscriptionContent share one Box. The badge is pinned to the top-end
            // corner, and the content's large top padding keeps the title below it.
            Box(modifier = Modifier.fillMaxWidth().background(headerColor)) {
                val badgeColor = if (subscription.isAnnualBilling) {
                    AppTheme.colors.neutralBackground
                } else {
                    AppTheme.colors.badgeBackground
                }
                // The badge text depends only on isFamilyOffer (the premium badge), so a highlighted
                // offer can still be standard.
                val badgeRes = if (subscription.isFamilyOffer) {
                    R.string.offer_badge_premium
                } else {
                    R.string.offer_badge_standard
                }
                // The badge is flush with the card's top and end edges, so its shape rounds only
                // the bottom-start corner, the one that faces the card's interior.
                TextComponent(
                    text = stringResource(badgeRes),
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .background(
                            badgeColor,
                            RoundedCornerShape(bottomStart = AppTheme.spacings.xsmall),
                        )
                        .padding(
                            horizontal = AppTheme.spacings.small,
                            vertical = AppTheme.spacings.xsmall,
                        ),
                    color = if (subscription.isAnnualBilling) {
                        // The badge text color follows the same annual flag as its background, so
                        // the text matches whichever background was chosen.
                        AppTheme.colors.textOnHighlight
                    } else {
                        AppTheme.colors.textOnBadge
                    },
                    style = AppTheme.typography.label,
                )
                SubscriptionContent(subscription)
            }
            // The divider reuses the card border width and color, so it reads as part of the card
            // outline.
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                thickness = AppTheme.dimens.borderWidth,
                color = AppTheme.colors.cardBorder,
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(AppTheme.spacings.medium),
                verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.medium),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Premium (family) cards list two advantages, and only the first passes true.
                // Standard cards list four.
                if (subscription.isFamilyOffer) {
                    RowOfferAdvantage(stringResource(R.string.premium_advantage_first), true)
                    RowOfferAdvantage(stringResource(R.string.premium_advantage_second))
                } else {
                    RowOfferAdvantage(stringResource(R.string.standard_advantage_first))
                    RowOfferAdvantage(stringResource(R.string.standard_advantage_second))
                    RowOfferAdvantage(stringResource(R.string.standard_advantage_third))
                    RowOfferAdvantage(stringResource(R.string.standard_advantage_fourth))
                }
                // stringResource is composable and cannot be called inside onClick, so the label
                // is resolved here. The click then captures it and sends the same text that is
                // shown on the button.
                val buttonLabel = stringResource(R.string.subscribe_button)
                // All four offer kinds purchase the same way, by offerId and plan. The when
                // names each kind explicitly rather than using a catch-all.
                ButtonComponent(
                    onClick = {
                        when (subscription) {
                            is SubscriptionOffer.Regular,
                            is SubscriptionOffer.WithTrial,
                            is SubscriptionOffer.WithCheapTrial,
                            is SubscriptionOffer.WithDiscountedPeriod -> onEvent(
                                PaywallAction.Subscribe(
                                    activity,
                                    subscription.offerId,
                                    subscription.subscriptionPlan,
                                    index,
                                    buttonLabel,
                                ),
                            )
                        }
                    },
                    text = buttonLabel,
                    buttonSize = ComponentSize.DefaultComponentSize,
                    buttonType = ButtonStyle.PrimaryButtonStyle,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }
}

/**
 * Draws the card header text: the resolved name, the price line and, for every kind except
 * Regular, a promo chip.
 */
@Composable
private fun SubscriptionContent(subscription: SubscriptionOffer) {
    // Header text colors mirror the header background swap: annual cards use textPrimary for the
    // title and price, and the promo chip gets the opposite color of the pair.
    val textColor = if (subscription.isAnnualBilling) {
        AppTheme.colors.textPrimary
    } else {
        AppTheme.colors.textOnHighlight
    }
    val promoTextColor = if (subscription.isAnnualBilling) {
        AppTheme.colors.textOnHighlight
    } else {
        AppTheme.colors.textPrimary
    }
    // The offer name is a resolvable value, not a plain string, so it needs the current context to
    // become text.
    val title = subscription.name.resolve(LocalContext.current)
    // This is an exhaustive expression over the offer kinds. Each kind chooses its own price
    // formatter and argument order, for example the discounted period passes its cycle count
    // before the discounted price.
    val priceText = getSubscriptionPriceText(subscription)
    // Regular offers have no promotion, so the null here suppresses the whole promo chip below,
    // including its spacer.
    val promoText = when (subscription) {
        is SubscriptionOffer.Regular -> null
        is SubscriptionOffer.WithTrial -> getTrialBadgeLabel(subscription)
        is SubscriptionOffer.WithCheapTrial -> getCheapTrialBadgeLabel(subscription)
        is SubscriptionOffer.WithDiscountedPeriod -> getDiscountedBadgeLabel(subscription)
    }
    // Horizontal padding keeps centered text off the card edges. The larger top padding leaves
    // room for the badge drawn above in the same Box.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = AppTheme.spacings.medium)
            .padding(top = AppTheme.spacings.large, bottom = AppTheme.spacings.medium),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        TextComponent(
            text = title,
            color = textColor,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.title,
        )
        TextComponent(
            text = priceText,
            color = textColor,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body,
        )
        // The spacer sits inside this check so Regular offers get no extra gap under the price.
        if (promoText != null) {
            Spacer(Modifier.height(AppTheme.spacings.tiny))
            // The chip background is the opposite of the header behind it: neutral on annual
            // cards, whose header is highlighted, and highlighted on the others.
            val promoBackground = if (subscription.isAnnualBilling) {
                AppTheme.colors.neutralBackground
            } else {
                AppTheme.colors.highlightBackground
            }
            TextComponent(
                text = promoText,
                modifier = Modifier
                    .background(promoBackground, AppTheme.shapes.badge)
                    .padding(
                        horizontal = AppTheme.spacings.small,
                        vertical = AppTheme.spacings.xsmall,
                    ),
                color = promoTextColor,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.label,
            )
        }
    }
}

/**
 * Preview with subscriptions still Loading, so no cards or error dialog appear; only the
 * ArticleRead title, the legal text and the restore button render.
 */
@Preview
@Composable
private fun SubscriptionPaywallLoadingLightPreview() {
    AppTheme {
        SubscriptionPaywallCardContent(
            uiState = SubscriptionPaywallState(
                false,
                SubscriptionsState.Loading,
                OfferContextType.ArticleRead,
                "https://example.com/privacy",
                "https://example.com/terms",
            ),
            snackbarHostState = remember { SnackbarHostState() },
            onEvent = {},
            onNavigate = {},
        )
    }
}

/**
 * Same state as the light loading preview, rendered in night mode to check the theme's dark
 * colors.
 */
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun SubscriptionPaywallLoadingDarkPreview() {
    AppTheme {
        SubscriptionPaywallCardContent(
            uiState = SubscriptionPaywallState(
                false,
                SubscriptionsState.Loading,
                OfferContextType.ArticleRead,
                "https://example.com/privacy",
                "https://example.com/terms",
            ),
            snackbarHostState = remember { SnackbarHostState() },
            onEvent = {},
            onNavigate = {},
        )
    }
}

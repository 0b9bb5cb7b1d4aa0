/*
 * Holds ready-made composable lambdas for the billing offer components: previews, snackbar content
 * and a close icon, grouped in nested objects. Each val wraps a block in composableLambdaInstance
 * with its own fixed integer key. Every block follows one path: it reads the incoming int flags
 * and composer.skipping to decide whether to run or call skipToGroupEnd, opens a trace event only
 * while tracing is in progress, emits its content, then closes the trace. The snackbar lambdas
 * first fold in whether their SnackbarData changed. The snackbar and card preview lambdas keep a
 * value in the composer through rememberedValue and updateRememberedValue, so that value survives
 * recomposition.
 */
package co.belrovel.android.billing.ui.components

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

import co.belrovel.android.designsystem.component.SnackBarComponent
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.designsystem.theme.Icons
import co.belrovel.android.model.OfferContextType

import app.offer.SubscriptionPaywallState
import app.offer.SubscriptionsState

/**
 * The nested objects group the lambdas by component. A property is built when its object is first
 * accessed and is then reused, so every read returns the same lambda instance.
 */
object ComposableSingletons {
    /**
     * Preview lambda that renders OffersCommonAdvantages with null as its first argument and a
     * fixed list of three advantage strings.
     */
    object OffersCommonAdvantagesKt {
        val preview: (Composer, Int) -> Unit =
            composableLambdaInstance(
                1861002827,
                false,
                { composer: Composer, i: Int ->
                    if ((i and 0xb) != 0x2 || !composer.skipping) {
                        // Reached unless (i and 0xb) equals 0x2 while composer.skipping is true.
                        // For example, i = 2 during skipping goes to skipToGroupEnd instead, while
                        // i = 0 or i = 3 always gets here.
                        if (isTraceInProgress()) {
                            traceEventStart(1861002827, i, -1, "co.belrovel.android.billing.ui.components.ComposableSingletons\$OffersCommonAdvantagesKt.lambda-1.<anonymous> (OffersCommonAdvantages.kt:49)")
                        }
                        // The composer and the two trailing ints are passed straight to the
                        // callee; the list is the sample content shown in the preview.
                        OffersCommonAdvantages(
                            null,
                            listOf("Advantage 1", "Advantage 2", "Advantage 3"),
                            composer,
                            48,
                            1,
                        )
                        // Closes the trace event under the same isTraceInProgress test that was
                        // used to open it.
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                    } else composer.skipToGroupEnd()
                },
            ) as (Composer, Int) -> Unit
    }

    /**
     * Preview lambda showing a single RowOfferAdvantage with the text "Advantage" and false as its
     * second argument. It uses the same run-or-skip test as the other parameterless lambdas.
     */
    object RowOfferAdvantageKt {
        val preview: (Composer, Int) -> Unit =
            composableLambdaInstance(
                848521439,
                false,
                { composer: Composer, i: Int ->
                    if ((i and 0xb) != 0x2 || !composer.skipping) {
                        if (isTraceInProgress()) {
                            traceEventStart(848521439, i, -1, "co.belrovel.android.billing.ui.components.ComposableSingletons\$RowOfferAdvantageKt.lambda-1.<anonymous> (RowOfferAdvantage.kt:48)")
                        }
                        RowOfferAdvantage("Advantage", false, composer, 6, 2)
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                    } else composer.skipToGroupEnd()
                },
            ) as (Composer, Int) -> Unit
    }

    object SubscriptionPaywallCardContentKt {
        /**
         * Snackbar content lambda. It receives the SnackbarData to show, reads its message and
         * action label, and hands them to SnackBarComponent together with a dismiss callback.
         */
        val snackbar: (SnackbarData, Composer, Int) -> Unit =
            composableLambdaInstance(
                -2133904886,
                false,
                { data: SnackbarData, composer: Composer, i: Int ->
                    val i =
                        if ((i and 0xe) == 0) {
                            // When the caller left the bits under 0xe unset, the lambda compares
                            // data itself. composer.changed(data) adds 4 if data differs from the
                            // last composition and 2 if it does not, so i = 0 becomes 4 or 2.
                            i or (if (composer.changed(data)) 4 else 2)
                        } else {
                            // Otherwise the caller has already recorded the state of data in those
                            // bits, and i is kept as given.
                            i
                        }
                    // Skips only when (i and 0x5b) equals 0x12 and the composer is skipping. For
                    // example, i = 0x12 (data reported unchanged, plus the 0x10 bit) under a
                    // skipping composer jumps to the group end; i = 0x14 runs the body.
                    if ((i and 0x5b) != 0x12 || !composer.skipping) {
                        if (isTraceInProgress()) {
                            traceEventStart(-2133904886, i, -1, "co.belrovel.android.billing.ui.components.ComposableSingletons\$SubscriptionPaywallCardContentKt.lambda-1.<anonymous> (SubscriptionPaywallCardContent.kt:77)")
                        }
                        val message = data.visuals.message
                        // actionLabel may be null, and it is passed on as it is.
                        val actionLabel = data.visuals.actionLabel
                        composer.U(-1015654858)
                        // The dismiss callback is remembered and rebuilt when the snackbar data changes
                        val invalid = (i and 0xe) == 0x4
                        // invalid is true only when the bits under 0xe equal 4, which is the
                        // changed-data case above. The rebuild matters because the lambda captures
                        // data: a lambda kept from an earlier composition would dismiss the
                        // previous SnackbarData instead of the current one.
                        var remembered = composer.rememberedValue()
                        if (invalid || remembered === Composer.Empty) {
                            remembered = { data.dismiss() }
                            composer.updateRememberedValue(remembered)
                        }
                        val f = remembered as () -> Unit
                        composer.O()
                        // The remembered dismiss callback goes in the third position, with fixed
                        // values for the remaining arguments.
                        SnackBarComponent(message, actionLabel, f, 0L, 0L, composer, 0, 24)
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                    } else composer.skipToGroupEnd()
                },
            ) as (SnackbarData, Composer, Int) -> Unit

        /**
         * Close icon lambda. It reads the clear icon and the extended iconTint color from AppTheme
         * in the current composition. It passes them to IconKt.d with the "Close" string and a
         * null third argument.
         */
        val closeIcon: (Composer, Int) -> Unit =
            composableLambdaInstance(
                -1577357265,
                false,
                { composer: Composer, i: Int ->
                    if ((i and 0xb) != 0x2 || !composer.skipping) {
                        if (isTraceInProgress()) {
                            traceEventStart(-1577357265, i, -1, "co.belrovel.android.billing.ui.components.ComposableSingletons\$SubscriptionPaywallCardContentKt.lambda-2.<anonymous> (SubscriptionPaywallCardContent.kt:111)")
                        }
                        val theme = AppTheme
                        val stable = AppTheme.`$stable`
                        IconKt.d(
                            theme.getIcons(composer, stable).getClear(composer, Icons.`$stable`),
                            "Close",
                            null,
                            theme.getExtendedColors(composer, stable).iconTint,
                            composer,
                            48,
                            4,
                        )
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                    } else composer.skipToGroupEnd()
                },
            ) as (Composer, Int) -> Unit

        /**
         * Preview of SubscriptionPaywallCardContent. It uses a SubscriptionPaywallState built from
         * false, SubscriptionsState.Loading, OfferContextType.ArticleRead and two URL strings,
         * plus two empty callbacks.
         */
        val preview: (Composer, Int) -> Unit =
            composableLambdaInstance(
                96381368,
                false,
                { composer: Composer, i: Int ->
                    if ((i and 0xb) != 0x2 || !composer.skipping) {
                        if (isTraceInProgress()) {
                            traceEventStart(96381368, i, -1, "co.belrovel.android.billing.ui.components.ComposableSingletons\$SubscriptionPaywallCardContentKt.lambda-3.<anonymous> (SubscriptionPaywallCardContent.kt:436)")
                        }
                        val modifier = SizeKt.f(Modifier, 0.0F, 1, null)
                        // The state object is built anew each time this body runs; only the
                        // SnackbarHostState below is kept across recompositions.
                        val state =
                            SubscriptionPaywallState(
                                false,
                                SubscriptionsState.Loading,
                                OfferContextType.ArticleRead,
                                "https://example.com/privacy",
                                "https://example.com/terms",
                            )
                        composer.U(1999954104)
                        // On first composition the slot holds Composer.Empty, so a new
                        // SnackbarHostState is created and stored. Later runs get the same
                        // instance back, so any snackbar it is showing is not dropped when the
                        // preview recomposes.
                        var remembered = composer.rememberedValue()
                        if (remembered === Composer.Empty) {
                            remembered = SnackbarHostState()
                            composer.updateRememberedValue(remembered)
                        }
                        val snackbarHostState = remembered as SnackbarHostState
                        composer.O()
                        // The two empty lambdas fill the callback parameters, so interactions in
                        // the preview do nothing.
                        SubscriptionPaywallCardContent(
                            modifier,
                            state,
                            snackbarHostState,
                            {},
                            {},
                            composer,
                            28038,
                            0,
                        )
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                    } else composer.skipToGroupEnd()
                },
            ) as (Composer, Int) -> Unit

        /**
         * Passes the same arguments as preview, but under its own lambda key and remember group
         * key, so each preview keeps its own SnackbarHostState.
         */
        val secondPreview: (Composer, Int) -> Unit =
            composableLambdaInstance(
                -209880940,
                false,
                { composer: Composer, i: Int ->
                    if ((i and 0xb) != 0x2 || !composer.skipping) {
                        if (isTraceInProgress()) {
                            traceEventStart(-209880940, i, -1, "co.belrovel.android.billing.ui.components.ComposableSingletons\$SubscriptionPaywallCardContentKt.lambda-4.<anonymous> (SubscriptionPaywallCardContent.kt:460)")
                        }
                        val modifier = SizeKt.f(Modifier, 0.0F, 1, null)
                        val state =
                            SubscriptionPaywallState(
                                false,
                                SubscriptionsState.Loading,
                                OfferContextType.ArticleRead,
                                "https://example.com/privacy",
                                "https://example.com/terms",
                            )
                        composer.U(-787437415)
                        var remembered = composer.rememberedValue()
                        if (remembered === Composer.Empty) {
                            remembered = SnackbarHostState()
                            composer.updateRememberedValue(remembered)
                        }
                        val snackbarHostState = remembered as SnackbarHostState
                        composer.O()
                        SubscriptionPaywallCardContent(
                            modifier,
                            state,
                            snackbarHostState,
                            {},
                            {},
                            composer,
                            28038,
                            0,
                        )
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                    } else composer.skipToGroupEnd()
                },
            ) as (Composer, Int) -> Unit
    }

    /**
     * Snackbar and close icon lambdas grouped under SubscriptionPaywallRadialContentKt. They
     * follow the same logic as the card versions, with their own keys.
     */
    object SubscriptionPaywallRadialContentKt {
        val snackbar: (SnackbarData, Composer, Int) -> Unit =
            composableLambdaInstance(
                -2106433622,
                false,
                { data: SnackbarData, composer: Composer, i: Int ->
                    val i =
                        if ((i and 0xe) == 0) {
                            // Same rule as the card snackbar: when the caller set no bits under
                            // 0xe, changed(data) yields 4 for new data and 2 for unchanged data.
                            i or (if (composer.changed(data)) 4 else 2)
                        } else {
                            i
                        }
                    if ((i and 0x5b) != 0x12 || !composer.skipping) {
                        if (isTraceInProgress()) {
                            traceEventStart(-2106433622, i, -1, "co.belrovel.android.billing.ui.components.ComposableSingletons\$SubscriptionPaywallRadialContentKt.lambda-1.<anonymous> (SubscriptionPaywallRadialContent.kt:83)")
                        }
                        val message = data.visuals.message
                        val actionLabel = data.visuals.actionLabel
                        composer.U(-1391214747)
                        // The dismiss callback is remembered and rebuilt when the snackbar data changes
                        val invalid = (i and 0xe) == 0x4
                        var remembered = composer.rememberedValue()
                        // The stored dismiss lambda is replaced when invalid is true or the slot
                        // is empty. Otherwise the lambda from the earlier composition, with its
                        // captured data, is reused.
                        if (invalid || remembered === Composer.Empty) {
                            remembered = { data.dismiss() }
                            composer.updateRememberedValue(remembered)
                        }
                        val f = remembered as () -> Unit
                        composer.O()
                        // Receives the message, the possibly null action label and the remembered
                        // dismiss callback, with the same fixed trailing arguments as the card
                        // snackbar.
                        SnackBarComponent(message, actionLabel, f, 0L, 0L, composer, 0, 24)
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                    } else composer.skipToGroupEnd()
                },
            ) as (SnackbarData, Composer, Int) -> Unit

        /**
         * Builds the same close icon as the card's closeIcon, using the AppTheme clear icon, the
         * "Close" string and the extended iconTint color.
         */
        val closeIcon: (Composer, Int) -> Unit =
            composableLambdaInstance(
                -302448469,
                false,
                { composer: Composer, i: Int ->
                    if ((i and 0xb) != 0x2 || !composer.skipping) {
                        if (isTraceInProgress()) {
                            traceEventStart(-302448469, i, -1, "co.belrovel.android.billing.ui.components.ComposableSingletons\$SubscriptionPaywallRadialContentKt.lambda-2.<anonymous> (SubscriptionPaywallRadialContent.kt:176)")
                        }
                        val theme = AppTheme
                        val stable = AppTheme.`$stable`
                        IconKt.d(
                            theme.getIcons(composer, stable).getClear(composer, Icons.`$stable`),
                            "Close",
                            null,
                            theme.getExtendedColors(composer, stable).iconTint,
                            composer,
                            48,
                            4,
                        )
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                    } else composer.skipToGroupEnd()
                },
            ) as (Composer, Int) -> Unit
    }
}

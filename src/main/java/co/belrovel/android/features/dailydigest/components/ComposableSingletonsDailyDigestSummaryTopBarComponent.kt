/*
 * Keeps two shared composable lambdas for the daily digest summary top bar. lambda1 draws a back
 * icon taken from the theme's icon set, and lambda2 draws the whole top bar with literal title,
 * subtitle and release date values. Both lambdas run their body between optional trace markers, or
 * skip to their group end when the masked change bits equal 0b0010 while the composer is skipping.
 */
package co.belrovel.android.features.dailydigest.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambdaInstance
import co.belrovel.android.designsystem.theme.AppTheme

internal object ComposableSingletonsDailyDigestSummaryTopBarComponent {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    var lambda1: Function2<Composer, Int, Unit> = composableLambdaInstance(1933815910, false) { composer: Composer, changed: Int ->
        if ((changed and 0b1011) != 0b0010 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(1933815910, changed, -1, "co.belrovel.android.features.dailydigest.components.ComposableSingletons\$DailyDigestSummaryTopBarComponentKt.lambda-1.<anonymous> (DailyDigestSummaryTopBarComponent.kt:56)")
            }
            // The content description gives accessibility services a spoken label for this icon,
            // which has no visible text.
            Icon(imageVector = AppTheme.icons.back, contentDescription = "Back")
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>

    @Suppress("UNCHECKED_CAST")
    @JvmField
    var lambda2: Function2<Composer, Int, Unit> = composableLambdaInstance(-728880032, false) { composer: Composer, changed: Int ->
        if ((changed and 0b1011) != 0b0010 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-728880032, changed, -1, "co.belrovel.android.features.dailydigest.components.ComposableSingletons\$DailyDigestSummaryTopBarComponentKt.lambda-2.<anonymous> (DailyDigestSummaryTopBarComponent.kt:74)")
            }
            // All four arguments are fixed. The title and subtitle use Unicode escapes for their
            // accented and punctuation characters, and onBackClick is empty, so pressing back in
            // this instance has no effect.
            DailyDigestSummaryTopBarComponent(
                title = "\u00c0 la Une",
                subtitle = "L\u2019actu du jour en 5 minutes",
                releaseDate = "24 Jun",
                onBackClick = {},
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
}

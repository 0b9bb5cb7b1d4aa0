/*
 * Holds one reusable composable lambda that draws the daily digest icon in the theme's icon tint,
 * and wraps the drawing in trace start and end events only while tracing is active.
 */
package co.belrovel.android.features.explore

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambdaInstance

import co.belrovel.android.designsystem.theme.AppTheme

/**
 * Cached Lambda instance of this file.
 */
@Suppress("ComposableNaming")
internal val exploreIconLambda = composableLambdaInstance(
    key = -81417490,
    tracked = false,
    block = { comp: Composer, changed: Int ->
        if ((changed and 11) == 2 && comp.skipping) {
            // This path runs when the changed flags report nothing new and the composer can skip,
            // so the icon is left as last drawn.
            comp.skipToGroupEnd()
        }
        else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -81417490,
                    changed,
                    -1,
                    "co.belrovel.android.features.explore.ComposableSingletons\$ExploreScreenKt.lambda-1.<anonymous> (ExploreScreen.kt:106)"
                )
            }
            // A null content description marks the icon as decorative, so accessibility services
            // do not announce it.
            Icon(
                imageVector = AppTheme.icons.dailyDigest,
                contentDescription = null,
                tint = AppTheme.extendedColors.iconTint(),
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    },
)

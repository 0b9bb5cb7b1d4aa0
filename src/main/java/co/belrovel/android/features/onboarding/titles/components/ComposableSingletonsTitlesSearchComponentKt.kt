/*
 * Supplies seven shared composable lambdas for the titles search area. Two are slot contents: the
 * titles_title text and the theme's search icon. Two show the same ErrorMessage, one shows the
 * no_results_message text in the secondary color, and the last two draw TitlesSearchComponent with
 * an empty query. One of those uses the Unloaded load state and the other uses Loading. Every
 * lambda runs the same check first: skip to the group end when the masked flags equal 0x2 and the
 * composer is skipping, otherwise render, wrapped in trace events while tracing is on.
 */
package co.belrovel.android.features.onboarding.titles.components

import androidx.compose.material3.IconKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import fr.dratetro.R
import co.belrovel.android.designsystem.component.TextComponent
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.designsystem.theme.Icons
import co.belrovel.android.features.onboarding.titles.TitlesLoadState

internal object ComposableSingletonsTitlesSearchComponentKt {
    /**
     * Each field is built once with its own group key. That key is repeated in traceEventStart, so
     * a trace event can be matched to its lambda.
     */
    @JvmField
    val lambda1 = composableLambdaInstance(-225027442, false) { composer: Composer, composerCount: Int ->
        if (composerCount and 0xb != 0x2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -225027442,
                    composerCount,
                    -1,
                    "co.belrovel.android.features.onboarding.titles.components.ComposableSingletons\$TitlesSearchComponentKt.lambda-1.<anonymous> (TitlesSearchComponent.kt:59)",
                )
            }

            // Only the text is given. The trailing composerCount2 value tells TextComponent which
            // of its parameters are left at their defaults.
            TextComponent(
                text = StringResources.getString(
                    R.string.titles_title,
                    composer,
                    0,
                ),
                composer = composer,
                composerCount = 0,
                composerCount1 = 0,
                composerCount2 = 131070,
            )

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Icon slot content with no text of its own.
     */
    @JvmField
    val lambda2 = composableLambdaInstance(1029754575, false) { composer: Composer, composerCount: Int ->
        if (composerCount and 0xb != 0x2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1029754575,
                    composerCount,
                    -1,
                    "co.belrovel.android.features.onboarding.titles.components.ComposableSingletons\$TitlesSearchComponentKt.lambda-2.<anonymous> (TitlesSearchComponent.kt:61)",
                )
            }

            // The search icon comes from AppTheme's icon set, read through getSearch with
            // Icons.defaultValue. It then goes to IconKt.d together with null, null and 0L.
            IconKt.d(
                AppTheme.getIcons(composer, AppTheme.`$stable`).getSearch(composer, Icons.defaultValue),
                null,
                null,
                0L,
                composer,
                48,
                12,
            )

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * lambda3 and lambda4 have identical bodies but separate keys, so each can be placed in a
     * different slot as its own group.
     */
    @JvmField
    val lambda3 = composableLambdaInstance(693554746, false) { composer: Composer, composerCount: Int ->
        if (composerCount and 0xb != 0x2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    693554746,
                    composerCount,
                    -1,
                    "co.belrovel.android.features.onboarding.titles.components.ComposableSingletons\$TitlesSearchComponentKt.lambda-3.<anonymous> (TitlesSearchComponent.kt:127)",
                )
            }

            // ErrorMessage gets only the composer and a zero flag, so the same message appears
            // wherever this lambda is used.
            ErrorMessage(composer, 0)

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Second ErrorMessage holder; the key is the only difference from lambda3.
     */
    @JvmField
    val lambda4 = composableLambdaInstance(-797981514, false) { composer: Composer, composerCount: Int ->
        if (composerCount and 0xb != 0x2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -797981514,
                    composerCount,
                    -1,
                    "co.belrovel.android.features.onboarding.titles.components.ComposableSingletons\$TitlesSearchComponentKt.lambda-4.<anonymous> (TitlesSearchComponent.kt:134)",
                )
            }

            ErrorMessage(composer, 0)

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Empty-result content for the search list.
     */
    @JvmField
    val lambda5 = composableLambdaInstance(-665650446, false) { composer: Composer, composerCount: Int ->
        if (composerCount and 0xb != 0x2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -665650446,
                    composerCount,
                    -1,
                    "co.belrovel.android.features.onboarding.titles.components.ComposableSingletons\$TitlesSearchComponentKt.lambda-5.<anonymous> (TitlesSearchComponent.kt:157)",
                )
            }

            // Secondary text color and body typography are read from AppTheme on each run, so this
            // line follows theme changes. All other TextComponent parameters stay at their
            // defaults.
            TextComponent(
                text = StringResources.getString(
                    R.string.no_results_message,
                    composer,
                    0,
                ),
                color = AppTheme.getExtendedColors(composer, AppTheme.`$stable`).getTextSecondary(),
                style = AppTheme.getExtendedTypography(composer, AppTheme.`$stable`).getBody(),
                composer = composer,
                composerCount = 0,
                composerCount1 = 0,
                composerCount2 = 65530,
            )

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * lambda6 and lambda7 pair up to show the search component before loading and during loading.
     */
    @JvmField
    val lambda6 = composableLambdaInstance(-989475577, false) { composer: Composer, composerCount: Int ->
        if (composerCount and 0xb != 0x2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -989475577,
                    composerCount,
                    -1,
                    "co.belrovel.android.features.onboarding.titles.components.ComposableSingletons\$TitlesSearchComponentKt.lambda-6.<anonymous> (TitlesSearchComponent.kt:206)",
                )
            }

            // Both state and imageLoadState are Unloaded, and onEvent ignores every event, so
            // typing or clicking here has no effect.
            TitlesSearchComponent(
                query = "",
                state = TitlesLoadState.Unloaded,
                imageLoadState = TitlesLoadState.Unloaded,
                onEvent = {},
                composer = composer,
                composerCount = 0x6db0,
                composerCount2 = 1,
            )

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Loading counterpart of lambda6, with its own group key.
     */
    @JvmField
    val lambda7 = composableLambdaInstance(-1897518779, false) { composer: Composer, composerCount: Int ->
        if (composerCount and 0xb != 0x2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1897518779,
                    composerCount,
                    -1,
                    "co.belrovel.android.features.onboarding.titles.components.ComposableSingletons\$TitlesSearchComponentKt.lambda-7.<anonymous> (TitlesSearchComponent.kt:219)",
                )
            }

            // Both load states are set to Loading together, so the results and their images appear
            // in progress at the same time. The query and the no-op handler match lambda6.
            TitlesSearchComponent(
                query = "",
                state = TitlesLoadState.Loading,
                imageLoadState = TitlesLoadState.Loading,
                onEvent = {},
                composer = composer,
                composerCount = 0x6db0,
                composerCount2 = 1,
            )

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}

/*
 * Provides two shared composable lambdas for the titles header. The first runs inside a
 * ColumnScope and draws the titles_title string as themed text, padded with the theme's horizontal
 * and vertical spacing. The second draws TitlesHeaderComponent with a sample onboarding
 * TitlesState built from ConceptsProvider. Both read colors, typography and spacing from AppTheme
 * through the composer they receive, so their output follows the active theme.
 */
package co.belrovel.android.features.onboarding.titles.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import fr.dratetro.R
import co.belrovel.android.designsystem.component.TextComponent
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.features.onboarding.titles.ConceptTab
import co.belrovel.android.features.onboarding.titles.TitlesState
import co.belrovel.android.features.onboarding.titles.screen.TitlesSelectionScreenContext
import concepts.ConceptsProvider
import units.TextUnits

internal object ComposableSingletonsTitlesHeaderComponentKt {
    /**
     * Its ColumnScope receiver is not used; the lambda only needs to fit a column-scoped content
     * slot.
     */
    @JvmField
    val lambda1 = composableLambdaInstance(-1908005915, false) { _: ColumnScope, composer: Composer, composerCount: Int ->
        if (composerCount and 0x51 != 0x10 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-1908005915, composerCount, -1, "co.belrovel.android.features.onboarding.titles.components.ComposableSingletons\$TitlesHeaderComponentKt.lambda-1.<anonymous> (TitlesHeaderComponent.kt:102)")
            }
            // Color, typography and both spacings are read from AppTheme on every run, so a theme
            // change appears on the next recomposition. The font size is fixed at 14 sp and passed
            // alongside the title style.
            TextComponent(
                text = StringResources.getString(R.string.titles_title, composer, 0),
                modifier = SizeKt.h(Modifier, 0f, 1, null).padding(AppTheme.getSpacings(composer, AppTheme.`$stable`).getHorizontal(), AppTheme.getSpacings(composer, AppTheme.`$stable`).getVertical()),
                color = AppTheme.getExtendedColors(composer, AppTheme.`$stable`).getTextPrimary(),
                fontSize = TextUnits.sp(14),
                style = AppTheme.getExtendedTypography(composer, AppTheme.`$stable`).getTitle(),
                composer = composer,
                composerCount = 3072,
                composerCount1 = 0,
                composerCount2 = 65520,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Same skip rule as the other two-parameter lambdas, with the branches swapped. It skips when
     * the masked bits equal 0x2 and the composer is skipping, and renders otherwise.
     */
    @JvmField
    val lambda2 = composableLambdaInstance(1917413683, false) { composer: Composer, composerCount: Int ->
        if (composerCount and 0xb == 0x2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(1917413683, composerCount, -1, "co.belrovel.android.features.onboarding.titles.components.ComposableSingletons\$TitlesHeaderComponentKt.lambda-2.<anonymous> (TitlesHeaderComponent.kt:154)")
            }
            // Tabs come from at most the first five concepts; take(5) returns fewer when fewer
            // exist. The selection is the first concept, which is also the first tab. first()
            // throws NoSuchElementException if getConcepts returns an empty list.
            TitlesHeaderComponent(
                state = TitlesState(
                    titlesContext = TitlesSelectionScreenContext.ONBOARDING,
                    conceptsTabs = ConceptsProvider.getConcepts().take(5)
                        .map { ConceptTab.Concept(it) },
                    selectedConcept = ConceptTab.Concept(ConceptsProvider.getConcepts().first()),
                ),
                composer = composer,
                composerCount = 440,
                onSelectedTabClicked = {},
                enabled = true,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}

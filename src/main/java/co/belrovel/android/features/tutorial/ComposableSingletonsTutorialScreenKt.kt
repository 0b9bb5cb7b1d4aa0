/*
 * Holds one stored composable lambda that draws the tutorial pager with two fixed pages, each
 * pairing a text resource with a start and an end image resource.
 */
package co.belrovel.android.features.tutorial

import androidx.compose.runtime.Composable
import co.belrovel.android.ui.component.tutorialPagerComponent
import fr.dratetro.R
import app.uimodels.TutorialPageUIModel

internal object ComposableSingletonsTutorialScreenKt {
    /**
     * Both trailing callbacks take two arguments and ignore them, so nothing the pager reports
     * through them has any effect here.
     */
    val pagerContent: @Composable () -> Unit = {
        tutorialPagerComponent(
            listOf(
                TutorialPageUIModel(
                    textResId = R.string.tutorial_page_one,
                    startImageResId = R.drawable.tutorial_page_one_start,
                    endImageResId = R.drawable.tutorial_page_one_end,
                ),
                TutorialPageUIModel(
                    textResId = R.string.tutorial_page_two,
                    startImageResId = R.drawable.tutorial_page_two_start,
                    endImageResId = R.drawable.tutorial_page_two_end,
                ),
            ),
            { _, _ -> },
            { _, _ -> },
        )
    }
}

package co.belrovel.android.features.tutorial

import androidx.compose.runtime.Composable
import co.belrovel.android.ui.component.tutorialPagerComponent
import resources.ActionIcons
import resources.ActionStrings
import app.uimodels.TutorialPageUIModel

internal object ComposableSingletonsTutorialScreenKt {
    /**
     * Two fixed pages built from string and icon resources. Both callbacks take two arguments and
     * do nothing, so pager events passed through them have no effect here.
     */
    val pagerContent: @Composable () -> Unit = {
        tutorialPagerComponent(
            listOf(
                TutorialPageUIModel(
                    textResId = ActionStrings.tutorialPageOne,
                    startImageResId = ActionIcons.tutorialPageOneStart,
                    endImageResId = ActionIcons.tutorialPageOneEnd,
                ),
                TutorialPageUIModel(
                    textResId = ActionStrings.tutorialPageTwo,
                    startImageResId = ActionIcons.tutorialPageTwoStart,
                    endImageResId = ActionIcons.tutorialPageTwoEnd,
                ),
            ),
            { _, _ -> },
            { _, _ -> },
        )
    }
}

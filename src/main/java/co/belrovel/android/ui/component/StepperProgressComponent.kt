/*
 * Draws an animated horizontal bar showing how far the current step sits within an ordered array
 * of steps. The bar's fill is the current step's one-based position divided by the step count, and
 * it eases toward each new value whenever the current step changes. The preview renders the bar
 * for four sign-up steps.
 */
package co.belrovel.android.ui.component

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.model.StepperProgressContext

@Composable
fun <T> StepperProgressComponent(
    modifier: Modifier = Modifier,
    stepperContextArray: Array<T>,
    currentStepContext: T
) {
    // Adding one to the index makes the first step show partial progress and the last step a full
    // bar: SignUpPassword at index 1 of 4 gives (1 + 1) / 4 = 0.5. A step missing from the array
    // gives indexOf -1, so the fill is 0.
    val progress by animateFloatAsState(
        targetValue = (stepperContextArray.indexOf(currentStepContext) + 1).toFloat() / stepperContextArray.size,
        animationSpec = ProgressIndicatorDefaults.ProgressAnimationSpec,
        label = ""
    )

    LinearProgressIndicator(
        { progress },
        modifier = modifier
            .height(AppTheme.dimens.stepperHeight)
            .fillMaxWidth(),
        color = AppTheme.extendedColors.primary,
        trackColor = AppTheme.extendedColors.backgroundSecondary,
    )
}

@Preview
@Composable
private fun StepperProgressComponentPreview() {
    val stepperContextArray = arrayOf(
        StepperProgressContext.SignUpEmail,
        StepperProgressContext.SignUpPassword,
        StepperProgressContext.SignUpOptin,
        StepperProgressContext.Topics,
    )
    // The preview never changes this state, so the bar stays at the second step.
    val currentStepperContext = remember { mutableStateOf(StepperProgressContext.SignUpPassword) }

    StepperProgressComponent(
        stepperContextArray = stepperContextArray,
        currentStepContext = currentStepperContext.value
    )
}

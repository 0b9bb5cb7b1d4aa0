/*
 * Stepper state: the current step starts Idle, and the list of step contexts starts empty.
 */
package co.belrovel.android.features.authentication.model

import co.belrovel.android.model.StepperProgressContext

data class AuthenticationScreenState(
    val currentProgressStepState: StepperProgressContext = StepperProgressContext.Idle,
    val stepperContextArray: List<StepperProgressContext> = listOf(),
)

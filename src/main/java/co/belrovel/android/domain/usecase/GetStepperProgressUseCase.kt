/*
 * Turns the onboarding steps into stepper progress entries, always preceded by SignUpEmail.
 */
package co.belrovel.android.domain.usecase

import app.stepper.toStepperProgressContext
import co.belrovel.android.domain.usecase.base.UseCase
import co.belrovel.android.model.StepperProgressContext
import javax.inject.Inject

class GetStepperProgressUseCase @Inject constructor(
    private val getOnboardingStepsUseCase: GetOnboardingStepsUseCase
): UseCase<Unit, List<StepperProgressContext>>() {
    override fun execute(parameters: Unit): Result<List<StepperProgressContext>> {
        return getOnboardingStepsUseCase(parameters).let {
            // A failed onboarding lookup is swallowed, which leaves SignUpEmail as the only entry.
            if (it.isFailure) {
                emptyList()
            } else {
                it.getOrThrow()
            }
        }.map {
            it.toStepperProgressContext()
        }.let {
            // SignUpEmail is prepended, so CONTROL with notifications allowed gives five entries.
            listOf(StepperProgressContext.SignUpEmail, *it.toTypedArray())
        }.toList().let {
            Result.success(it)
        }
    }
}

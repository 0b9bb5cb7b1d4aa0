/*
 * Maps each preference category to the stepper progress context for the same step. The when has no
 * else, so it compiles only while every category has a branch.
 */
package app.stepper

import co.belrovel.android.model.PreferenceCategory
import co.belrovel.android.model.StepperProgressContext

fun PreferenceCategory.toStepperProgressContext(): StepperProgressContext {
    return when (this) {
        PreferenceCategory.PersonalData -> StepperProgressContext.PersonalData
        PreferenceCategory.Countries -> StepperProgressContext.CountriesSelection
        PreferenceCategory.Topics -> StepperProgressContext.Topics
        PreferenceCategory.Titles -> StepperProgressContext.TitlesSelection
        PreferenceCategory.PushNotifications -> StepperProgressContext.PushNotifications
    }
}

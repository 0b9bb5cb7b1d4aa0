/*
 * Names each step that a stepper progress indicator can be showing.
 */
package co.belrovel.android.ui.component

enum class StepperProgressContext {
    Idle,
    SignUpEmailFragment,
    SignUpPasswordFragment,
    SignUpOptinFragment,
    TopicFragment,
    TitlesSelectionFragment,
    PersonalDataFragment,
    CountriesSelectionFragment;
}

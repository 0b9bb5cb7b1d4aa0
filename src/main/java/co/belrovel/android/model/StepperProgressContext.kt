/*
 * Names the sign-up and onboarding steps, plus Idle, that a progress stepper can show.
 */
package co.belrovel.android.model

enum class StepperProgressContext {
    Idle,
    SignUpEmail,
    SignUpPassword,
    SignUpOptin,
    Topics,
    TitlesSelection,
    PersonalData,
    CountriesSelection,
    PushNotifications;
}

/*
 * Maps each status constant to the string identifier it carries.
 */
package co.belrovel.android.model.body

enum class StatusIdentifier(
    val identifier: String,
) {
    ONBOARDING_COMPLETED("onBoardingCompleted"),
}

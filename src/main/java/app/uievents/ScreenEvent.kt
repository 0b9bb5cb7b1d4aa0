/*
 * Sealed set of screen events: sign-in click, sign-up click and screen resumed.
 */
package app.uievents

sealed interface ScreenEvent {
    data object OnSignInClick : ScreenEvent
    data object OnSignUpClick : ScreenEvent
    data object OnScreenResumed : ScreenEvent
}

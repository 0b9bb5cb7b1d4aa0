/*
 * Defines the two step events, advancing to the next step and showing an error.
 */
package uievents

sealed interface StepEvent {
    data object Next : StepEvent
    data object ShowError : StepEvent
}

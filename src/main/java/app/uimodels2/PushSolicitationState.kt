/*
 * Push solicitation result: either a loaded model or an error.
 */
package app.uimodels2

sealed class PushSolicitationState {
    data class Loaded(val pushSolicitation: PushSolicitationUIModel) :
        PushSolicitationState()

    object PushSolicitationError : PushSolicitationState()
}

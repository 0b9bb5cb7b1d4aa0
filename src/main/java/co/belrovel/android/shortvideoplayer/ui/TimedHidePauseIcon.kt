/*
 * Flow-builder helpers for the pause icon: one emits HIDDEN, and the other only suspends for 500
 * ms without emitting.
 */
package co.belrovel.android.shortvideoplayer.ui

import co.belrovel.android.shortvideoplayer.ui.state.PlayIconState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<PlayIconState>.hidePauseIcon() {
    emit(PlayIconState.HIDDEN)
}

private suspend fun FlowCollector<PlayIconState>.delayPauseIcon() {
    delay(500)
}

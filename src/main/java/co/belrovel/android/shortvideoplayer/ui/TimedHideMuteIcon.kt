/*
 * Flow-builder helpers for the mute icon: one emits HIDDEN, and the other only suspends for 500 ms
 * without emitting.
 */
package co.belrovel.android.shortvideoplayer.ui

import co.belrovel.android.shortvideoplayer.ui.state.MuteIconState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<MuteIconState>.hideMuteIcon() {
    emit(MuteIconState.HIDDEN)
}

private suspend fun FlowCollector<MuteIconState>.delayMuteIcon() {
    delay(500)
}

package co.belrovel.android.common.interfaces

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Keeps screen output as persistent state in uiState and one-time effects in an unbuffered
 * channel. Each effect goes to a single collector and is never replayed to later subscribers.
 */
abstract class FlowViewModel<UiState, UiOneTime, UiEvent>(): ViewModel() {
    /**
     * This is a private channel that holds the one-time UI effects.
     * It makes sure that only this ViewModel type can have access to add events.
     */
    private val oneTimeChannel = Channel<UiOneTime>()

    /**
     * The exposed Flow of one-time effects that the UI can subscribe to.
     */
    val oneTimeEvents: Flow<UiOneTime> = oneTimeChannel.receiveAsFlow()

    /**
     * Holds the main state (its current value is read-only outside).
     * New subscribers get the current state immediately.
     */
    abstract val uiState: StateFlow<UiState>

    /**
     * Public entry point for screens to notify the ViewModel about user actions/events.
     */
    abstract fun onEvent(event: UiEvent)

    /**
     * Emits a one-time effect to the UI.
     * If the UI is not collecting at the moment, this call suspends until the event is received.
     */
    protected suspend fun emitOneTime(event: UiOneTime) = oneTimeChannel.send(event)
}

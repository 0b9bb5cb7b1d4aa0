package co.belrovel.android.audioplayer.utils

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The audio player container's state, shared by every screen that hosts the player: hidden until
 * something plays, then collapsed (mini player) or expanded.
 */
@Singleton
class ContainerStateHolder @Inject constructor() {

    sealed class ContainerUIState {
        data object Expanded : ContainerUIState()
        data object Collapsed : ContainerUIState()
        data object Hidden : ContainerUIState()
    }

    private val mutableState = MutableStateFlow<ContainerUIState>(ContainerUIState.Hidden)
    val state: StateFlow<ContainerUIState> = mutableState

    fun updateState(containerState: ContainerUIState) {
        mutableState.value = containerState
    }
}

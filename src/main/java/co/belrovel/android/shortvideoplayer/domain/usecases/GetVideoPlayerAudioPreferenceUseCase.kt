package co.belrovel.android.shortvideoplayer.domain.usecases

import co.belrovel.android.domain.usecase.base.FlowUseCase
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import app.player.pool.PlayerMuteControl

/**
 * Use case for retrieving player's audio preference. It retrieves whether the player should be muted or not.
 *
 * @return A flow of boolean indicating if the player is muted or not.
 */
class GetVideoPlayerAudioPreferenceUseCase @Inject constructor(
    private val repository: PlayerMuteControl,
    dispatcher: CoroutineDispatcher,
) : FlowUseCase<Unit, Boolean>(dispatcher) {

    /**
     * The Unit parameter is ignored. Every collector gets the repository flow as it is, with an
     * unset preference emitted as false.
     */
    protected override fun execute(parameters: Unit): Flow<Boolean> {
        return repository.mutedState
    }
}

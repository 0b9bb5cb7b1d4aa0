package co.belrovel.android.shortvideoplayer.domain.usecases

import co.belrovel.android.domain.usecase.base.SuspendableUseCase
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import app.player.pool.PlayerMuteControl

/**
 * Use case for setting player's audio preference. It sets whether the player should be muted or not.
 * Taking boolean isMuted, the same returned by [GetVideoPlayerAudioPreferenceUseCase] as input.
 */
class SetVideoPlayerAudioPreferenceUseCase @Inject constructor(
    private val repository: PlayerMuteControl,
    dispatcher: CoroutineDispatcher,
) : SuspendableUseCase<Boolean, Unit>(dispatcher) {

    /**
     * Success is returned only after setMuted finishes. An exception from setMuted is not turned
     * into a failure here.
     */
    protected override suspend fun execute(parameters: Boolean): Result<Unit> {
        repository.setMuted(parameters)
        return Result.success(Unit)
    }
}

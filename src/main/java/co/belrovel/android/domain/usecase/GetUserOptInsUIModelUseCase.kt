/*
 * Turns the stream of user states into a stream of the user's opt-in map, keyed by string and
 * wrapped in a Result. Each emission of observeUserState() yields one Result: success with
 * user.optIn when the state is UserHandlerImpl.UserState.Available, otherwise a failure carrying a
 * plain Exception.
 */
package co.belrovel.android.domain.usecase

import co.belrovel.android.domain.handlers.UserHandler
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import co.belrovel.android.domain.usecase.base.FlowUseCase
import co.belrovel.android.models.OptIn
import javax.inject.Inject
import co.belrovel.android.di.IoDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetUserOptInsUIModelUseCase @Inject constructor(
    private val userHandler: UserHandler,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : FlowUseCase<Unit, Result<Map<String, OptIn>>>(dispatcher) {

    override fun execute(parameters: Unit): Flow<Result<Map<String, OptIn>>> {
        return userHandler
            .observeUserState()
            .map {
                if (it is UserHandlerImpl.UserState.Available) {
                    Result.success(it.user.optIn)
                } else {
                    Result.failure(Exception())
                }
            }
    }

}

/*
 * Registers a user through the repository and publishes the outcome as a RegistrationState in a
 * StateFlow that callers observe via getState. registerUser maps the API response onto pending,
 * validated or error states, and it records an analytics event only for the two success states.
 * reset puts the flow back to None so a later attempt starts clean. The singleton also acts as a
 * CoroutineScope of its own.
 */
package co.belrovel.android.authentication.domain

import co.belrovel.android.models.PendingUser
import co.belrovel.android.models.RegistrationType
import co.belrovel.android.models.StatusCode
import co.belrovel.android.models.User
import co.belrovel.android.models.result.ApiResponse
import co.belrovel.android.networking.repository.UserRepository
import coroutines.errors.ExceptionHandlers
import analytics6.RegistrationEventTracker
import logging.Logger
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlin.coroutines.CoroutineContext

@Singleton
class RegistrationHandler @Inject constructor(
    private val userRepository: UserRepository,
    private val registrationAnalytics: RegistrationEventTracker
) : CoroutineScope {

    private val coroutineScope = CoroutineScope(
        Dispatchers.Main + SupervisorJob() + ExceptionHandlers.create()
    )
    /**
     * Delegating to the private scope means coroutines launched on this handler run on
     * Dispatchers.Main, with the SupervisorJob and the handler from ExceptionHandlers.create().
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    sealed class RegistrationState {
        data class RegistrationPending(val pendingUser: PendingUser) : RegistrationState()
        data class RegistrationValidated(val user: User) : RegistrationState()
        /**
         * Either field may be null: exception is set only for thrown failures, and statusCode only
         * for failures reported by status.
         */
        data class RegistrationError(
            val exception: Exception? = null,
            val statusCode: Int? = null
        ) : RegistrationState()
        data object None : RegistrationState()
    }

    private val mutableState: MutableStateFlow<RegistrationState> = MutableStateFlow(RegistrationState.None)
    /**
     * This read-only view is what getState hands out, so only this class can change the state.
     */
    private val state: StateFlow<RegistrationState> = mutableState

    fun reset() {
        mutableState.value = RegistrationState.None
    }

    fun getState(): StateFlow<RegistrationState> {
        return state
    }

    suspend fun registerUser(user: User) {
        // A missing or empty email or password returns without emitting, so the state keeps its
        // previous value, for example staying None.
        if (user.email.isNullOrEmpty() || user.password.isNullOrEmpty()) {
            Logger.warn("Can't register without email and password...")
            return
        }

        try {
            when (val response = userRepository.registerUser(user)) {
                is ApiResponse.Success -> {
                    when (response.statusCode) {
                        // A Created status means the account awaits validation, so the body is
                        // expected to carry a PendingUser.
                        StatusCode.Created.value -> {
                            val pendingUser = response.data as PendingUser?
                            if (pendingUser != null) {
                                mutableState.emit(
                                    RegistrationState.RegistrationPending(pendingUser = pendingUser)
                                )
                                registrationAnalytics.trackRegistration(RegistrationType.BASIC, user)
                            } else {
                                // A Created response with no body is reported with the
                                // InternalServerError code as if the server had failed, and no
                                // analytics event is tracked.
                                mutableState.emit(
                                    RegistrationState.RegistrationError(
                                        statusCode = StatusCode.InternalServerError.value
                                    )
                                )
                            }
                        }
                        StatusCode.OK.value -> {
                            // An OK status means the account is already usable, so the user passed
                            // in, not response data, becomes the validated user.
                            mutableState.emit(RegistrationState.RegistrationValidated(user = user))
                            registrationAnalytics.trackRegistration(RegistrationType.BASIC, user)
                        }
                        else -> {
                            // Any other status inside a Success response is still treated as an
                            // error and keeps its code.
                            mutableState.emit(
                                RegistrationState.RegistrationError(
                                    statusCode = response.statusCode
                                )
                            )
                        }
                    }
                }
                is ApiResponse.Error -> {
                    mutableState.emit(RegistrationState.RegistrationError(statusCode = response.statusCode))
                }
                else -> {}
            }
        } catch (e: CancellationException) {
            // Rethrowing cancellation lets the calling coroutine stop normally instead of
            // publishing the cancellation as a registration error.
            throw e
        } catch (e: Exception) {
            // Any other thrown failure, whether from the repository or from the PendingUser cast,
            // is published with its exception and no status code.
            mutableState.emit(RegistrationState.RegistrationError(exception = e))
        }
    }
}

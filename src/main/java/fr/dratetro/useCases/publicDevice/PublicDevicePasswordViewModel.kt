/*
 * Checks a password through the public-device handler and posts the result to a SingleLiveEvent.
 * It also reads the user's email and login state from the user handler.
 */
package fr.dratetro.useCases.publicDevice

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import fr.dratetro.domain.handler.PublicDeviceHandler
import fr.dratetro.utils.livedata.SingleLiveEvent
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class PublicDevicePasswordViewModel @Inject constructor(
    private val userHandler: UserHandlerImpl,
    private val publicDeviceHandler: PublicDeviceHandler,
) : ViewModel() {

    private val loginResult = SingleLiveEvent<Boolean>()
    /**
     * Exposed as read-only LiveData so observers cannot post values.
     */
    private val loginResultLiveData: LiveData<Boolean> = loginResult
    fun getLoginResultLiveData() = loginResultLiveData

    fun getUserEmail(): CharSequence? = userHandler.getUser()?.email

    fun isSessionActive(): Boolean = userHandler.isLoggedIn()

    /**
     * A null input posts false without calling the handler.
     */
    fun onClickLogin(s: String?) {
        s?.let {
            loginResult.value = publicDeviceHandler.checkPassword(it)
        } ?: run {
            loginResult.value = false
        }
    }
}

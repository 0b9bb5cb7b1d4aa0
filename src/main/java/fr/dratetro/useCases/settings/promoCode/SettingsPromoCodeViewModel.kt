/*
 * Lets the settings screen redeem a promo code. sendPromoCode ignores null or empty input and
 * checks the user handler's login state. For a logged-in user it raises loading, spends the code
 * in viewModelScope, publishes the outcome through activationCodeResult and then lowers loading.
 */
package fr.dratetro.useCases.settings.promoCode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import co.belrovel.android.models.result.ActivationCodeResult
import fr.dratetro.domain.handler.ActivationCodeHandler
import fr.dratetro.utils.livedata.SingleLiveEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class SettingsPromoCodeViewModel @Inject constructor(
    private val userHandler: UserHandlerImpl,
    private val activationCodeHandler: ActivationCodeHandler,
) : ViewModel() {

    /**
     * Only this view model writes to the mutable backing field; observers get the read-only
     * activationCodeResult view.
     */
    private val activationCodeResultData: MutableLiveData<ActivationCodeResult> = MutableLiveData()
    val activationCodeResult: LiveData<ActivationCodeResult> get() = activationCodeResultData

    private val loading = SingleLiveEvent<Boolean>()
    fun getLoading(): LiveData<Boolean> = loading

    private val loginRequired = SingleLiveEvent<Unit>()
    fun getLoginRequired(): LiveData<Unit> = loginRequired

    fun refreshUser() {
        userHandler.fetchUser()
    }

    fun sendPromoCode(promoCode: String?) {
        promoCode?.let {
            if (promoCode.isNotEmpty()) {
                if (userHandler.isLogged) {
                    // Set before the launch so observers see loading before the suspended call
                    // starts.
                    loading.value = true
                    viewModelScope.launch {
                        // viewModelScope is cancelled when the view model is cleared, so a
                        // cancelled call never sets a result or clears loading.
                        val result = activationCodeHandler.spendActivationCode(it)
                        // Assigning value directly on the main thread works because viewModelScope
                        // runs on the main dispatcher.
                        activationCodeResultData.value = result
                        loading.value = false
                    }
                } else {
                    loginRequired.clearValue()
                }
            }
        }
    }
}

/*
 * Runs the partner legals flow for one activity. It writes the acceptance flag and an optional
 * email onto the current user and sends that user through the user handler. It then turns each
 * emitted user state into uiState and loading updates. The flag is held locally, set by
 * setAccepted before a submission, and read back from the user after a successful update. A thrown
 * error, an error state or an unavailable state all end loading and set Error; success also sends
 * the partner validation event.
 */
package fr.dratetro.useCases.partnerLegals

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.belrovel.android.domain.handlers.impl.StoresHandlerImpl
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import co.belrovel.android.handlers.AppConfigHandler
import co.belrovel.android.preferences.TypedSharedPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import logging.Logger

@HiltViewModel
class PartnerLegalsViewModel @Inject constructor(
    private val userHandler: UserHandlerImpl,
    private val analytics: PartnerLegalsAnalytics,
    private val userSharedPreferences: TypedSharedPreferences,
    private val storeHandler: StoresHandlerImpl,
    private val appConfigHandler: AppConfigHandler
) : ViewModel() {

    /**
     * Starts as Idle and becomes Accepted or Idle on success or Error on failure; no code here
     * sets Loading.
     */
    private val state = MutableStateFlow<PartnerLegalsUiState>(PartnerLegalsUiState.Idle)
    private val _loading = MutableLiveData<Boolean>()
    val uiState: StateFlow<PartnerLegalsUiState> = state
    val loading: LiveData<Boolean> = _loading
    /**
     * Written by setAccepted and refreshAcceptance, and copied onto the user in
     * submitPartnerLegals.
     */
    private var accepted = false
    val isAccepted: Boolean get() = accepted
    val storeName: String get() = storeHandler.getStoreName()
    /**
     * The legal document URL is used as the format pattern, with the store name filling its
     * placeholder; a URL with no specifier comes back unchanged.
     */
    val formattedTitle: String get() = String.format(appConfigHandler.getLegalDocumentUrl(), storeName)

    fun recordLastOpenedTime() {
        // Stored as epoch milliseconds under a fixed key.
        userSharedPreferences.putLong("PartnerLegalsLastOpenedTime", Date().time)
    }

    fun refreshUser() {
        userHandler.markAuthenticated()
    }

    fun acceptWithoutEmail() {
        submitPartnerLegals(null)
    }

    fun submitPartnerLegals(email: String?) {
        _loading.value = true
        val user = userHandler.getUser()
        // With no user, nothing is set, and null is still passed on to refreshUser.
        user?.acceptGcs = accepted

        // A null email keeps the current email and fake-email flag, while any non-null value, even
        // a blank one, replaces both.
        if (email != null) {
            user?.apply {
                this.email = email
                hasFakeEmail = false
            }
        }

        viewModelScope.launch {
            userHandler.refreshUser(user)
                .catch {
                    Logger.log.error(it)
                    _loading.value = false
                    state.value = PartnerLegalsUiState.Error
                }
                .collect {
                    when (it) {
                        is UserHandlerImpl.UserState.Available -> {
                            Logger.log.info("onUserUpdateSucceeded: partnerLegals")
                            _loading.value = false
                            // Reads acceptance back from the user held by the handler, so the
                            // state reflects what was saved and not only the local flag.
                            refreshAcceptance()
                            // A missing partner alias is sent as an empty string, and a missing
                            // offer id as null.
                            analytics.trackPartnerValidation(
                                userHandler.getPartnerAlias().orEmpty(),
                                userHandler.subscriptionInfo?.offer?.id
                            )
                        }

                        is UserHandlerImpl.UserState.Error -> {
                            Logger.log.info("onUserUpdateFailed: partnerLegals")
                            _loading.value = false
                            state.value = PartnerLegalsUiState.Error
                        }

                        UserHandlerImpl.UserState.Unavailable -> {
                            Logger.log.info("onUserUpdateUnavailable: partnerLegals")
                            _loading.value = false
                            state.value = PartnerLegalsUiState.Error
                        }
                    }
                }
        }
    }

    fun setAccepted(accepted: Boolean) {
        this.accepted = accepted
    }

    fun refreshAcceptance() {
        // A missing user counts as not accepted.
        accepted = userHandler.getUser()?.acceptGcs ?: false
        state.value = if (accepted) PartnerLegalsUiState.Accepted else PartnerLegalsUiState.Idle
    }
}

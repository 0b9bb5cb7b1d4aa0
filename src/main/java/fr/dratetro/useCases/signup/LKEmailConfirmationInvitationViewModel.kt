/*
 * Backs the email confirmation invitation screen by resending a reset-password or validation
 * email, depending on the context type. Progress and the send result are exposed as read-only
 * LiveData views over private mutable holders. Before a resend, callers must set userEmail for
 * ResetPassword, and secretToken for Registration or ValidateAccount. trackActivityType records
 * analytics for how the screen was reached.
 */
package fr.dratetro.useCases.signup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import app.analytics.AnalyticScreens
import app.analytics.FlowSources
import analytics6.AuthenticationAnalytics
import co.belrovel.android.authentication.domain.AccountValidationHandler
import co.belrovel.android.domain.handlers.TrackingHandler
import co.belrovel.android.domain.handlers.UserAccountHandler
import co.belrovel.android.models.result.SendEmailResult
import logging.Logger
import fr.dratetro.utils.livedata.SingleLiveEvent
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
internal class LKEmailConfirmationInvitationViewModel
@Inject constructor(
    private val accountPasswordHandler: UserAccountHandler,
    private val accountValidationHandler: AccountValidationHandler,
    private val authenticationAnalytics: AuthenticationAnalytics,
    private val trackingHandler: TrackingHandler,
) : ViewModel() {

  private val _resendInProgress = MutableLiveData<Boolean>()
  private val _emailResendResult = SingleLiveEvent<SendEmailResult?>()

  val resendInProgress: LiveData<Boolean>
    get() = _resendInProgress

  val emailResendResult: LiveData<SendEmailResult?>
    get() = _emailResendResult

  lateinit var userEmail: String
  var secretToken: String? = null

  // The progress flag is raised before the coroutine starts. Every branch below posts a result and
  // then clears the flag.
  fun requestEmailResend(activityType: ContextType?) {
    _resendInProgress.postValue(true)
    viewModelScope.launch {
      when (activityType) {
        // Reads userEmail, which throws if it was never assigned.
        ContextType.ResetPassword -> {
          _emailResendResult.postValue(accountPasswordHandler.sendResetEmail(userEmail))
          _resendInProgress.postValue(false)
        }
        ContextType.Registration,
        ContextType.ValidateAccount -> {
          // Copying to a local lets the compiler smart-cast the mutable property to non-null.
          val token = secretToken
          if (token == null) {
            Logger.log.d("User should not be able to get validation email without secret token")
            _emailResendResult.postValue(SendEmailResult.UNEXPECTED_ERROR)
            _resendInProgress.postValue(false)
            return@launch
          }
          // Marks this resend as user-initiated, unlike the automatic source set in
          // trackActivityType.
          authenticationAnalytics.trackActionSource(FlowSources.user)
          _emailResendResult.postValue(
              accountValidationHandler.resendValidationEmail(token) ?: run {
                Logger.log.d("User should not be able to get validation email without secret token")
                SendEmailResult.UNEXPECTED_ERROR
              })
          _resendInProgress.postValue(false)
        }
        // A missing type still posts an error result, so observers are not left waiting.
        null -> {
          Logger.log.d("Missing contextType for resend email request")
          _emailResendResult.postValue(SendEmailResult.UNEXPECTED_ERROR)
          _resendInProgress.postValue(false)
        }
      }
    }
  }

  // The screen is tracked only for Registration, but the automatic source is recorded for every
  // type, including null.
  fun trackActivityType(contextType: ContextType?) {
    if (contextType == ContextType.Registration)
        trackingHandler.trackScreen(AnalyticScreens.registrationCompletedScreen)
    authenticationAnalytics.trackActionSource(FlowSources.automatic)
  }
}

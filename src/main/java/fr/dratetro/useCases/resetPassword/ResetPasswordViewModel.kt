/*
 * Holds the state of a password reset flow: the email, access token and context type are plain
 * properties that screens set, while loading, results and a success flag are exposed as LiveData.
 * Each action sets loading to true, runs a UserAccountHandler call in viewModelScope, publishes
 * the result and then sets loading back to false. A missing token skips the call and publishes
 * UnexpectedError at once. The screen view is tracked once, when the instance is built.
 */
package fr.dratetro.useCases.resetPassword

import app.analytics.AnalyticScreens
import app.analytics.AnalyticsTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.belrovel.android.domain.handlers.UserAccountHandler
import co.belrovel.android.models.result.SendEmailResult
import co.belrovel.android.models.result.UpdatePasswordResult
import dagger.hilt.android.lifecycle.HiltViewModel
import fr.dratetro.utils.livedata.SingleLiveEvent
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class ResetPasswordViewModel @Inject constructor(
    private val accountPasswordHandler: UserAccountHandler,
    segmentTracker: AnalyticsTracker
) : ViewModel() {

    /**
     * Runs once per instance, so fragments recreated against the same view model do not log the
     * screen again.
     */
    init {
        segmentTracker.trackScreen(AnalyticScreens.passwordResetScreen)
    }

    private val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    /**
     * Results use SingleLiveEvent, while loading and resetSucceeded are plain MutableLiveData that
     * keep their last value.
     */
    private val mutableSendEmailResult = SingleLiveEvent<SendEmailResult>()
    val sendEmailResult: LiveData<SendEmailResult> = mutableSendEmailResult

    private val mutableUpdatePasswordResult = SingleLiveEvent<UpdatePasswordResult>()
    val updatePasswordResult: LiveData<UpdatePasswordResult> = mutableUpdatePasswordResult

    /**
     * What email address to send password reset to.
     */
    var email: String? = null

    var accessToken: String? = null

    /**
     * Type of context for Reset Password screen
     */
    var contextType: ResetPasswordInputEmailFragment.ResetPasswordContextType? = null

    /**
     * Stays true after a reset until clearResetSucceeded sets it back to false.
     */
    private val mutableResetSucceeded = MutableLiveData<Boolean>()
    val resetSucceeded: LiveData<Boolean> = mutableResetSucceeded

    private fun markResetSucceeded() {
        mutableResetSucceeded.value = true
    }

    fun sendForgottenPasswordEmail() {
        // If email is null, nothing happens: loading is not set and no request is sent.
        email?.let { email ->
            mutableLoading.value = true
            // viewModelScope runs on the main dispatcher, so setting value directly inside the
            // coroutine is allowed.
            viewModelScope.launch {
                accountPasswordHandler.sendResetEmail(email = email)
                    .let {
                        when (it) {
                            // UNKNOWN_EMAIL sets resetSucceeded instead of being published, so
                            // observers of sendEmailResult never receive it. Every other value
                            // goes to sendEmailResult.
                            SendEmailResult.UNKNOWN_EMAIL -> markResetSucceeded()
                            else -> mutableSendEmailResult.value = it
                        }
                    }
                mutableLoading.value = false
            }
        }
    }

    fun updatePassword(password: String?, accessToken: String?) {
        // A null password throws IllegalArgumentException before loading is touched. The
        // accessToken parameter shadows the property, so the property is not read here.
        requireNotNull(password) { "User should not be able to reset password with an empty password" }
        mutableLoading.value = true
        if (accessToken != null) {
            viewModelScope.launch {
                accountPasswordHandler.updatePassword(password = password, accessToken = accessToken)
                    .let { mutableUpdatePasswordResult.value = it }
                mutableLoading.value = false
            }
        } else {
            // Without a token, the result is posted synchronously and loading goes true then false
            // within the same call.
            mutableUpdatePasswordResult.value = UpdatePasswordResult.UnexpectedError
            mutableLoading.value = false
        }
    }

    fun clearResetSucceeded() {
        mutableResetSucceeded.value = false
    }

    /**
     * Follows the same steps as updatePassword but calls updatePasswordForStore. Its result goes
     * to the same updatePasswordResult stream, so observers cannot tell which call produced it.
     */
    fun checkTokenValidity(storeId: Int, accessToken: String?) {
        mutableLoading.value = true
        if (accessToken != null) {
            viewModelScope.launch {
                accountPasswordHandler.updatePasswordForStore(storeId, accessToken)
                    .let { mutableUpdatePasswordResult.value = it }
                mutableLoading.value = false
            }
        } else {
            mutableUpdatePasswordResult.value = UpdatePasswordResult.UnexpectedError
            mutableLoading.value = false
        }
    }
}

/*
 * Declares the sign-in tracking calls: a login attempt and its result, where the flow began, and
 * the offer picked during sign-up.
 */
package analytics6

import app.analytics.FlowSourceName
import co.belrovel.android.models.LoginType
import co.belrovel.android.models.result.AuthenticationResult

/**
 * The sign-in events the app reports; written from its implementation, LoginEventTracker.
 */
interface AuthenticationAnalytics {
    fun trackLoginResult(
        loginType: LoginType?,
        partnerId: String?,
        authenticationResult: AuthenticationResult,
        isAfterAccountSignUp: Boolean?,
    )

    fun trackActionSource(actionSourceName: FlowSourceName)

    fun trackLoginAttempt(
        loginType: LoginType?,
        partnerId: String?,
        reason: AuthenticationResult.AuthenticationStatusCode?,
    )

    /**
     * signupFlowCompleted is required even when offerId is null.
     */
    fun trackOfferSelection(loginType: LoginType?, offerId: Int?, signupFlowCompleted: Boolean)
}

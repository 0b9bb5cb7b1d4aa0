/*
 * Turns login results, failed login attempts, offer selections and an action source into analytics
 * hits and sends each through the injected AnalyticsController. Every method builds a list of
 * properties in a fixed order and wraps it in a DefaultEventHit. A shared helper maps the login
 * type to a method label, using "Email" for null or unlisted types. Partner ids are lowercased
 * before they are attached. No state is kept between calls, so the methods can be called in any
 * order.
 */
package analytics6

import analytics.event.AnalyticsEvent
import analytics.event.TrackingHit
import analytics.event.AnalyticsProperty
import analytics4.AnalyticsController
import app.analytics.FlowSourceName
import co.belrovel.android.models.LoginType
import co.belrovel.android.models.result.AuthenticationResult
import javax.inject.Inject

class LoginEventTracker @Inject constructor(
    private val analyticsTracker: AnalyticsController,
) : AuthenticationAnalytics {
    // region Publics

    override fun trackLoginResult(
        loginType: LoginType?,
        partnerId: String?,
        authenticationResult: AuthenticationResult,
        isAfterAccountSignUp: Boolean?,
    ) {
        // A null login type sends no hit at all here, while the other tracking methods still send
        // one and report "Email" as the method.
        loginType ?: return

        // The nullable flag maps three ways, and null reports "Unknown" rather than guessing
        // between registration and login.
        val connectionType = when (isAfterAccountSignUp) {
            true -> "Registration"
            false -> "Login"
            null -> "Unknown"
        }
        val method = loginType.loginTypeName()
        val status = when (authenticationResult) {
            is AuthenticationResult.Error -> "LoginFailed"
            is AuthenticationResult.Success -> "LoginSucceeded"
        }

        // Properties go in this order: connection type, method, an optional partner id, then
        // status.
        val properties = mutableListOf<AnalyticsProperty>().apply {
            add(AnalyticsProperty.ConnectionType(connectionType))
            add(AnalyticsProperty.Method(method))
            // The partner id is added only when present and is lowercased, so "ABC" and "abc"
            // report the same value.
            partnerId?.let {
                add(AnalyticsProperty.IdPartner(it.lowercase()))
            }
            add(AnalyticsProperty.Status(status))
        }

        analyticsTracker.sendHit(TrackingHit.EventHit.DefaultEventHit(AnalyticsEvent.ConnectionMethodChosen, properties))
    }

    // endregion

    override fun trackActionSource(actionSourceName: FlowSourceName) {
        // The hit is tagged ValidationEmailSent, with the source's value as its only property.
        analyticsTracker.sendHit(
            TrackingHit.EventHit.DefaultEventHit(
                AnalyticsEvent.ValidationEmailSent,
                listOf(AnalyticsProperty.ActionSourceName(actionSourceName.value)),
            ),
        )
    }

    override fun trackLoginAttempt(
        loginType: LoginType?,
        partnerId: String?,
        reason: AuthenticationResult.AuthenticationStatusCode?,
    ) {
        val properties = buildList {
            partnerId?.let {
                add(AnalyticsProperty.IdPartner(it.lowercase()))
            }
            add(AnalyticsProperty.Method(loginType.loginTypeName()))
            // The reason is "server" for BASIC and "sso" otherwise, plus an optional code suffix;
            // for example, BASIC with a code of 401 gives "server-401".
            add(AnalyticsProperty.Reason(loginType.buildLoginSource(reason)))
        }
        analyticsTracker.sendHit(TrackingHit.EventHit.DefaultEventHit(AnalyticsEvent.UserLoginFailed, properties))
    }

    override fun trackOfferSelection(loginType: LoginType?, offerId: Int?, signupFlowCompleted: Boolean) {
        // The offer id is optional, but the method and the completion flag are always sent.
        val properties = buildList {
            add(AnalyticsProperty.Method(loginType.loginTypeName()))
            offerId?.let {
                add(AnalyticsProperty.OfferId(it))
            }
            add(AnalyticsProperty.SignupFlowCompleted(signupFlowCompleted))
        }
        analyticsTracker.sendHit(TrackingHit.EventHit.DefaultEventHit(AnalyticsEvent.UserLoggedIn, properties))
    }

    // region Private
    // region LoginType's helpers

    private fun LoginType?.loginTypeName(): String =
        when (this) {
            // Each listed type reports its own type string; BASIC, null and any other type fall to
            // "Email".
            LoginType.FACEBOOK -> LoginType.FACEBOOK.type
            LoginType.GOOGLE -> LoginType.GOOGLE.type
            LoginType.PARTNER -> LoginType.PARTNER.type
            LoginType.TOKEN -> LoginType.TOKEN.type
            else -> "Email"
        }

    // endregion

    private fun LoginType?.buildLoginSource(reason: AuthenticationResult.AuthenticationStatusCode?): String =
        buildString {
            append(
                when (this@buildLoginSource) {
                    // Null and every type except BASIC give the same "sso" prefix.
                    null -> "sso"
                    LoginType.BASIC -> "server"
                    else -> "sso"
                },
            )
            // With no reason, nothing is appended and the value is just the prefix.
            append(reason?.let { "-${it.code}" } ?: "")
        }

    // endregion

    companion object
}

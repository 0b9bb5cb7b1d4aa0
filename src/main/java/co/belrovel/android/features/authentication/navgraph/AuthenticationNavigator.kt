/*
 * Declares the authentication screens that can be opened from an Activity. Reset-password takes an
 * optional email and token, and its flag defaults to false.
 */
package co.belrovel.android.features.authentication.navgraph

import android.app.Activity

interface AuthenticationNavigator {
    fun openExternalLogin(context: Activity)
    fun openFirstScreen(context: Activity)
    fun openLogin(context: Activity)
    fun openSignIn(context: Activity)
    fun openSignUp(context: Activity)
    fun openAccountValidation(context: Activity, email:String, secret: String?, isAccountValidation: Boolean)
    fun openRestPassword(context: Activity, email: String? = null, accessToken: String? = null, shouldResetPassword: Boolean = false)
}

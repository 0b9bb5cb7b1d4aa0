/*
 * Builds an Intent that opens ResetPasswordActivity, passing an optional email, an optional access
 * token and a context type (Regular by default) as extras under fixed string keys.
 */
package fr.dratetro.useCases.resetPassword

import android.content.Context
import android.content.Intent

fun Context.createIntent(
    userEmail: String? = null,
    accessToken: String? = null,
    resetPasswordContextType: ResetPasswordInputEmailFragment.ResetPasswordContextType = ResetPasswordInputEmailFragment.ResetPasswordContextType.Regular
) = Intent(this, ResetPasswordActivity::class.java).apply {
    putExtra("email", userEmail)
    putExtra("accessToken", accessToken)
    putExtra("ResetPasswordContextTye", resetPasswordContextType)
}

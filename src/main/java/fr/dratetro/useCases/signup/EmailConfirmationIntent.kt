/*
 * Builds the Intent that opens the email confirmation invitation screen, passing the email,
 * optional secret and context type as extras.
 */
package fr.dratetro.useCases.signup

import android.content.Context
import android.content.Intent

internal fun Context.createEmailConfirmationIntent(
    email: String,
    userSecret: String? = null,
    activityType: ContextType? = null
) =
    Intent(this, LKEmailConfirmationInvitationActivity::class.java).apply {
      putExtra("userEmail", email)
      putExtra("secret", userSecret)
      putExtra("activityType", activityType)
    }

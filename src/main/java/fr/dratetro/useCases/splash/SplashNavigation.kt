package fr.dratetro.useCases.splash

import android.content.Context
import android.content.Intent

fun Context.createWelcomeIntent(hasAutoTrialOffer: Boolean? = null): Intent {
    return Intent(this, WelcomeScreenActivity::class.java).apply {
        // The extra is only set when non-null, so the welcome screen sees null.
        hasAutoTrialOffer?.let {
            putExtra("AUTO_TRIAL", it)
        }
        // These flags clear the existing task, making the welcome screen its only activity.
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }
}

/**
 * The welcome screen after the onboarding offer: a user who has access without buying (the trial the
 * offer granted) gets the auto-trial welcome on the home screen.
 */
fun createWelcomeIntent(context: Context, hasUserAccess: Boolean): Intent =
    context.createWelcomeIntent(hasAutoTrialOffer = hasUserAccess)

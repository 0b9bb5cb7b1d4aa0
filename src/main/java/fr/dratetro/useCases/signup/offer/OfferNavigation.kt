/*
 * Builds the intent that opens OnBoardingOfferActivity, tagged with the onboarding offer context
 * under "extra_context_type".
 */
package fr.dratetro.useCases.signup.offer

import android.content.Context
import android.content.Intent
import co.belrovel.android.model.OfferContextType

fun Context.createOnboardingIntent(): Intent {
    return Intent(this, OnBoardingOfferActivity::class.java).apply {
        putExtra("extra_context_type", OfferContextType.Onboarding)
    }
}

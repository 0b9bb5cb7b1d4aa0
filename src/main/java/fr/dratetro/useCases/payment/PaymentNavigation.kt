package fr.dratetro.useCases.payment

import android.content.Context
import android.content.Intent

/**
 * Creates an intent from this context to LKPaymentSuccessActivity
 */
fun Context.createIntent(): Intent {
    val intent = Intent(this, LKPaymentSuccessActivity::class.java)
    // Reuses an existing success screen and drops screens above it.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
    return intent
}

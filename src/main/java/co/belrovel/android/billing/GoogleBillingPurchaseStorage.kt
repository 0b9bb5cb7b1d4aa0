/*
 * Saves failed Google purchases as JSON in typed preferences under one fixed key; clear removes
 * that key.
 */
package co.belrovel.android.billing

import co.belrovel.android.models.body.GoogleTransactionBody
import co.belrovel.android.preferences.TypedSharedPreferences
import javax.inject.Inject
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Keeps the Google purchases whose validation failed (BillingHandler stores them), until a validation succeeds.
 */
class GoogleBillingPurchaseStorage @Inject constructor(
    private val preferences: TypedSharedPreferences
) {
    fun store(body: List<GoogleTransactionBody>) {
        // The whole list is encoded as one string and replaces any list stored before, so every
        // pending purchase must be passed in one call.
        preferences.putString(KEY, Json.encodeToString(body))
    }

    fun clear() {
        preferences.remove(KEY)
    }

    private companion object {
        const val KEY = "pref_key_google_billing_pending_purchases"
    }
}

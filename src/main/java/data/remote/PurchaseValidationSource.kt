/*
 * Sends a batch of Google transaction bodies for validation in one suspending call that returns a
 * single result.
 */
package data.remote

import co.belrovel.android.models.body.GoogleTransactionBody
import co.belrovel.android.models.result.ValidateGooglePurchaseResult

interface PurchaseValidationSource {

    suspend fun validateGooglePurchase(body: List<GoogleTransactionBody>): ValidateGooglePurchaseResult
}

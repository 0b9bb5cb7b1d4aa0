package co.belrovel.android.networking.repository

import co.belrovel.android.models.body.GoogleTransactionBody
import co.belrovel.android.models.result.ValidateGooglePurchaseResult

/**
 * What BillingRepositoryImpl serves; written from that implementation.
 */
interface BillingRepository {
    suspend fun validatePurchase(body: List<GoogleTransactionBody>): ValidateGooglePurchaseResult
}

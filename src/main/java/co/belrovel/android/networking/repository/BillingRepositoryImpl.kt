/*
 * Sends a list of Google purchase transactions to the backend for validation and turns every
 * outcome into a ValidateGooglePurchaseResult, so callers never see an exception from this call.
 */
package co.belrovel.android.networking.repository

import co.belrovel.android.model.error.HttpNetworkConnexionException
import co.belrovel.android.model.error.HttpNotFoundException
import co.belrovel.android.models.body.GoogleTransactionBody
import co.belrovel.android.models.result.ValidateGooglePurchaseResult
import network.ApiService
import data.remote.PurchaseValidationSource
import logging.Logger
import javax.inject.Inject

class BillingRepositoryImpl @Inject constructor(
    private val api: ApiService
) : PurchaseValidationSource {
    private val purchasePath = "google/purchase"

    override suspend fun validateGooglePurchase(
        body: List<GoogleTransactionBody>
    ): ValidateGooglePurchaseResult {
        try {
            val res = api.validateGooglePurchases(
                purchasePath,
                body
            )
            // A success code with a null body is not accepted as valid; it falls through to the
            // final Error return.
            if (res.isSuccessful && res.body() != null) {
                return ValidateGooglePurchaseResult.Result(res.body()!!)
            }
        } catch (e: Exception) {
            // Only the connection exception yields NoInternetError; a not-found route and any
            // other exception both become Error, and only the first two are logged.
            return when (e) {
                is HttpNotFoundException -> {
                    Logger.info("BillingRepositoryImpl route HttpNotFoundException")
                    ValidateGooglePurchaseResult.Error
                }
                is HttpNetworkConnexionException -> {
                    Logger.info("BillingRepositoryImpl route HttpNetworkConnexionException")
                    ValidateGooglePurchaseResult.NoInternetError
                }
                else -> ValidateGooglePurchaseResult.Error
            }
        }
        return ValidateGooglePurchaseResult.Error
    }
}

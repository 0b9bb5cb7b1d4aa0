/*
 * Fronts Google Play billing for the app: launching purchases, querying products, refreshing, and
 * the exposed channel and flows all pass straight to one GoogleBillingDataSource. Validation
 * instead goes to the backend source, and its outcome decides whether pending transactions are
 * cleared from GoogleBillingPurchaseStorage or stored there.
 */
package co.belrovel.android.billing

import android.app.Application
import co.belrovel.android.AppSettings
import co.belrovel.android.models.body.GoogleTransactionBody
import co.belrovel.android.models.result.ValidateGooglePurchaseResult
import co.belrovel.android.preferences.TypedSharedPreferences
import data.remote.PurchaseValidationSource
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import android.app.Activity
import javax.inject.Inject

class BillingHandler @Inject constructor(
    application: Application,
    private val applicationInfo: AppSettings,
    private val billingRepository: PurchaseValidationSource,
    private val googleBillingPurchaseStorage: GoogleBillingPurchaseStorage,
    private val userSharedPreferences: TypedSharedPreferences
) {
    /**
     * Lazy, so the data source is only constructed when one of the members below is first read or
     * called.
     */
    private val googleBillingDataSource: GoogleBillingDataSource by lazy {
        GoogleBillingDataSource(
            application,
            applicationInfo
        )
    }

    val purchaseChannel: Channel<Unit>
        get() = googleBillingDataSource.productDetailsChannel

    val purchaseFlow: StateFlow<ProductDetailsState>
        get() = googleBillingDataSource.billingStateFlow

    val pendingTransactions: SharedFlow<List<GoogleTransactionBody>>
        get() = googleBillingDataSource.getTransactionsFlow()

    fun launchPurchaseFlow(activity: Activity, sku: String) {
        googleBillingDataSource.launchBillingFlow(activity, sku)
    }

    suspend fun refreshPurchases() {
        googleBillingDataSource.refreshPurchases()
    }

    fun queryProductDetails(listSKUs: List<String>) {
        googleBillingDataSource.setListOfProductIds(listSKUs)
    }

    suspend fun validateGooglePurchase(
        body: List<GoogleTransactionBody>
    ): ValidateGooglePurchaseResult {
        // When this preference is set, the result is Error without contacting the backend, and
        // storage is left untouched.
        return if (userSharedPreferences.getBoolean("pref_key_fail_google_play_purchases")) {
            ValidateGooglePurchaseResult.Error // Fail validate purchase if it's true
        } else {
            val result = billingRepository.validateGooglePurchase(body)
            // A Result clears the stored transactions, an Error stores this body so the
            // transactions stay recorded, and any other result changes nothing.
            when (result) {
                is ValidateGooglePurchaseResult.Result -> googleBillingPurchaseStorage.clear()
                is ValidateGooglePurchaseResult.Error -> googleBillingPurchaseStorage.store(body)
                else -> Unit
            }
            result
        }
    }
}

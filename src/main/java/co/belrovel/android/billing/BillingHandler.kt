package co.belrovel.android.billing

import android.app.Application
import co.belrovel.android.AppInfo
import co.belrovel.android.models.body.GoogleTransactionBody
import co.belrovel.android.models.result.ValidateGooglePurchaseResult
import co.belrovel.android.preferences.UserSharedPreferences
import repository.BillingRepository
import kotlinx.coroutines.channels.d_2
import kotlinx.coroutines.flow.f1_2
import kotlinx.coroutines.flow.z0_2
import android.app.Activity
import javax.inject.Inject

class BillingHandler @Inject constructor(
    application: Application,
    private val applicationInfo: AppInfo,
    private val billingRepository: BillingRepository,
    private val googleBillingPurchaseStorage: GoogleBillingPurchaseStorage,
    private val userSharedPreferences: UserSharedPreferences
) {
    /**
     * Built on first use of any member below, and every getter reads the data source's current
     * channel or flow.
     */
    private val googleBillingDataSource: GoogleBillingDataSource by lazy {
        GoogleBillingDataSource(
            application,
            applicationInfo
        )
    }

    val purchaseChannel: d_2<Unit>
        get() = googleBillingDataSource.productDetailsChannel

    val purchaseFlow: f1_2<ProductDetailsState>
        get() = googleBillingDataSource.billingStateFlow

    val pendingTransactions: z0_2<List<GoogleTransactionBody>>
        get() = googleBillingDataSource.transactionsFlow

    fun launchPurchaseFlow(activity: Activity, sku: String) {
        googleBillingDataSource.launchBillingFlow2(activity, sku)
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
        // With this preference set, validation fails without calling the repository and without
        // storing the body.
        return if (userSharedPreferences.getBoolean("pref_key_fail_google_play_purchases")) {
            ValidateGooglePurchaseResult.Error // Fail validate purchase if it's true
        } else {
            val result = billingRepository.validate(body)
            // A successful validation clears the stored purchases, while an error stores this body
            // so it survives the failure.
            when (result) {
                is ValidateGooglePurchaseResult.Result -> googleBillingPurchaseStorage.clear()
                is ValidateGooglePurchaseResult.Error -> googleBillingPurchaseStorage.store(body)
            }
            result
        }
    }
}

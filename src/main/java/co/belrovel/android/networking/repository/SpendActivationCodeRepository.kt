/*
 * Spends an activation code by calling the API with a code/<code> path and turning only the HTTP
 * status code of the response into an ActivationCodeResult.
 */
package co.belrovel.android.networking.repository

import co.belrovel.android.models.result.ActivationCodeResult
import co.belrovel.android.models.result.toActivateCodeResult
import network.ApiService
import javax.inject.Inject

class SpendActivationCodeRepository @Inject constructor(
    private val api: ApiService,
) {
    suspend fun spendActivationCode(code: String): ActivationCodeResult {
        val url = "code/$code"
        return api.spendCode(url).code().toActivateCodeResult()
    }
}

/*
 * Outcomes of validating Google Play purchases: per-product results, success, no internet, a
 * general error, or an empty purchase list.
 */
package co.belrovel.android.models.result

sealed class ValidateGooglePurchaseResult {
    /**
     * The list is nullable, so a Result may hold no per-product entries.
     */
    data class Result(val resultBody: List<ValidateProductResultBody>?): ValidateGooglePurchaseResult()
    data object NoInternetError: ValidateGooglePurchaseResult()
    data object Error : ValidateGooglePurchaseResult()
    data object Success : ValidateGooglePurchaseResult()
    data object EmptyPurchaseList : ValidateGooglePurchaseResult()
}

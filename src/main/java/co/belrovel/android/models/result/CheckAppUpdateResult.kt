/*
 * Tells the caller whether to skip, offer, or require an app upgrade.
 */
package co.belrovel.android.models.result

sealed class CheckAppUpdateResult {
    object DoNothing : CheckAppUpdateResult()
    object OptionalUpgrade : CheckAppUpdateResult()
    object MandatoryUpgrade : CheckAppUpdateResult()
}

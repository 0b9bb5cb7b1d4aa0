/*
 * Shared no-argument callback; invoke simply returns without any work.
 */
package co.belrovel.android.features.authentication.migration

internal object SocialLoginNoOpAction3 : () -> Unit {
    override fun invoke() {
        return
    }
}

/*
 * Shared no-argument callback; invoke returns immediately and does nothing.
 */
package co.belrovel.android.features.authentication.migration

internal object ResetEmailSentNoOpAction1 : () -> Unit {
    override fun invoke() {
        return
    }
}

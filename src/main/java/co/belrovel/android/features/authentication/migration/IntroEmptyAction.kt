/*
 * Shared no-argument callback whose invoke returns at once and does nothing.
 */
package co.belrovel.android.features.authentication.migration

internal object IntroEmptyAction : () -> Unit {
    override fun invoke() {
        return
    }
}

/*
 * A no-op function object: invoking it has no effect.
 */
package co.belrovel.android.features.authentication.migration

internal object SocialLoginMigrationBottomSheetContent4 : () -> Unit {
    override fun invoke() {
        // Intentionally does nothing.
    }
}

/*
 * Wraps the reset of RootViewModel's authentication exception state as a no-argument function
 * object.
 */
package fr.dratetro.activity.home

@Suppress("LocalVariableName")
private class TooManyDevicesResetAction(
    private val `$viewModel`: RootViewModel,
) : Function0<Unit> {
    override fun invoke() {
        `$viewModel`.resetAuthenticationExceptionState()
    }
}

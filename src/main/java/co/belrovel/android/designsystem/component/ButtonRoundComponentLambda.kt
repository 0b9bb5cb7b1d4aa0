/*
 * A Unit-returning function object whose invoke does nothing.
 */
package co.belrovel.android.designsystem.component

internal object ButtonRoundComponentLambda : Function0<Unit> {
    override fun invoke() {}
}

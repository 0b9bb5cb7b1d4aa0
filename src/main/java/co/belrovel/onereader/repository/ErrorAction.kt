/*
 * Action that, when invoked, reports its stored exception to the error listener as the cause of a
 * new Throwable.
 */
package co.belrovel.onereader.repository

internal class ErrorAction(
    private val onErrorListener: (Throwable) -> Unit,
    private val e: Exception
) :
    () -> Unit {
    override fun invoke() {
        this.onErrorListener(Throwable(this.e))
    }
}

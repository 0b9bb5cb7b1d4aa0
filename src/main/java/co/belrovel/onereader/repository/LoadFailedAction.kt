/*
 * Action that, when invoked, reports the stored Glide load failure to the error listener inside a
 * new Throwable.
 */
package co.belrovel.onereader.repository

import com.bumptech.glide.load.engine.GlideException

internal class LoadFailedAction(
    private val onErrorListener: (Throwable) -> Unit,
    private val e: GlideException?
) : () -> Unit {
    override fun invoke() {
        // A null exception gives a Throwable with no cause.
        this.onErrorListener.invoke(Throwable(this.e))
    }
}

/*
 * Action that hands the stored bitmap to the success listener each time it is invoked.
 */
package co.belrovel.onereader.repository

import android.graphics.Bitmap

internal class ResourceReadyAction(
    private val onSuccessListener: (Bitmap) -> Unit,
    private val resource: Bitmap
) :
    () -> Unit {


    override fun invoke() {
        this.onSuccessListener(this.resource)
    }
}

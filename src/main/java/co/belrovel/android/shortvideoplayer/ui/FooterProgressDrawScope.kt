/*
 * Supplies a DrawScope callback that draws nothing, so passing it adds no extra drawing.
 */
package co.belrovel.android.shortvideoplayer.ui

import androidx.compose.ui.graphics.drawscope.DrawScope

internal object FooterProgressDrawScope : (DrawScope) -> Unit {
    override fun invoke(linearProgressIndicator: DrawScope) {
        // Nothing
    }
}

package co.belrovel.android

import fr.dratetro.utils.LKUtils
import javax.inject.Inject

/**
 * Converts a view's size in screen pixels into density-independent pixels (the smart reader's article page compares
 * its collections header's size with the size of the article's prime image this way).
 */
class DimensConverter @Inject constructor() {
    fun convert(px: Int): Int = LKUtils.pxToDp(px.toFloat())
}

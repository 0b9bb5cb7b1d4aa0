/*
 * Four image sizes with mutable height and width in unscaled units.
 */
package co.belrovel.onereader.data.article

enum class ArticleImageType(var height: Int, var width: Int) {
    DEFAULT(0, 0),
    MINI_SUMMARY(60, 60),
    SUMMARY_SMALL(110, 110),
    SUMMARY_BIG(245, 375),
    ;

    /**
     * Rescales this constant in place, so the change is visible everywhere and a second call
     * multiplies again: 60 at density 2.0 becomes 120, then 240.
     */
    fun applyDensity(density: Float) {
        height = (height * density).toInt()
        width = (width * density).toInt()
    }
}

/*
 * A key function that ignores its item and always returns null.
 */
package co.belrovel.android.features.issuePage.screen

object DefaultItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}

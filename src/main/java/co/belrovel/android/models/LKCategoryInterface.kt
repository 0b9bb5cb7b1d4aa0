/*
 * Contract requiring implementers to expose a name string and integer categoryId.
 */
package co.belrovel.android.models

interface LKCategoryInterface {
    val name: String
    val categoryId : Int
}

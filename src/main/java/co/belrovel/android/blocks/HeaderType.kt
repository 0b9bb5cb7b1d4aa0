/*
 * Declares two header variants, MINIMAL and BIG, as plain constants.
 */
package co.belrovel.android.blocks

enum class HeaderType {
    MINIMAL, BIG
}

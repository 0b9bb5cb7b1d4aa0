/*
 * Names two header size variants: minimal and big.
 */
package co.belrovel.android.blocks.ui

enum class HeaderType {
    MINIMAL,
    BIG,
}

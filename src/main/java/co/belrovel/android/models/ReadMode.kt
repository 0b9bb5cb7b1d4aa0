/*
 * Lists the reading modes, each mapped to a distinct integer in mode.
 */
package co.belrovel.android.models

enum class ReadMode(val mode: Int) {
    SMART(0),
    PDF(1)
}

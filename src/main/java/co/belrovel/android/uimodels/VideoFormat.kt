/*
 * Three video format values: FULL, MEDIUM and SHORT.
 */
package co.belrovel.android.uimodels

enum class VideoFormat {
    FULL,
    MEDIUM,
    SHORT,
}

/*
 * Anything that exposes an optional label, which may be null.
 */
package co.belrovel.android

interface Labeled {
    val label: String?
}

/*
 * Contract for any type that exposes an integer number.
 */
package app.model2

interface NumberHolder {
    val number: Int
}

/*
 * Trial kinds, each paired with its lowercase string code.
 */
package co.belrovel.android.models

enum class TrialType(val type: String) {
    ONCE("once"),
    RENEWABLE("renewable")
}

/*
 * Four fixed retention arguments, each carrying a lowercase string key.
 */
package co.belrovel.android.features.settings.cancellation.bottomsheet

enum class RetentionArg(val key: String) {
    ARG_ONE("one"),
    ARG_TWO("two"),
    ARG_THREE("three"),
    ARG_FOUR("four")
}

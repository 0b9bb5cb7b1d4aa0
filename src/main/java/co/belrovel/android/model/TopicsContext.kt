/*
 * Labels each topics context with a string value, and NONE uses an empty one.
 */
package co.belrovel.android.model

enum class TopicsContext(val context: String) {
    SIGNUP("signup"),
    FEED("feed"),
    NONE(""),
}

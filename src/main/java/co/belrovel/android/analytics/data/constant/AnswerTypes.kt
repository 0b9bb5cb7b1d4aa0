/*
 * Enum giving each answer constant a fixed string label, read through type.
 */
package co.belrovel.android.analytics.data.constant

enum class AnswerTypes(
    val type: String
) {
    AUTHORISE("Authorise"),
    REFUSE("Refuse"),
    COOKIES_ACCEPTED("Accept cookies"),
    COOKIES_REFUSED("Continue without accepting"),
    COOKIES_SETTINGS("Cookie settings")
}

/*
 * Enum giving each button constant a fixed string label, read through the type property.
 */
package co.belrovel.android.analytics.data.constant

enum class ButtonTypes(
    val type: String
) {
    CANCELLATION("Cancellation"),
    INFORMATION("Information"),
    ENABLE_PUSH_OPT_IN("EnableEvnoNo"),
    NEXT("Next"),
    PREVIOUS("Previous"),
    ALGORITHM_DETAIL("AlgorithmDetail"),
    FOOTER_REDIRECTION("FooterRedirection")
}

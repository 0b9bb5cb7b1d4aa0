/*
 * Page reading directions, each holding the string value it maps to.
 */
package co.belrovel.android.models

enum class IssuePageDirectionType(
    var value: String
) {
    LEFT_TO_RIGHT("leftToRight"),
    RIGHT_TO_LEFT("rightToLeft")
}

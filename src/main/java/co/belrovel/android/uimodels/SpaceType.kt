/*
 * Space type values, each carrying a type string; DATA_SPACE carries "space".
 */
package co.belrovel.android.uimodels

enum class SpaceType(val type: String) {
    DEFAULT(type = ""),
    DATA_SPACE(type = "space"),
}

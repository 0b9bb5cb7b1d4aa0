/*
 * Three nullable strings that configure stats presentation; any may be absent, so readers must
 * handle null.
 */
package co.belrovel.android.models.exhibition

data class StatsConfiguration(
    val mobileBackground: String?,
    val backgroungColor: String?,
    val sportAsset: String?
)

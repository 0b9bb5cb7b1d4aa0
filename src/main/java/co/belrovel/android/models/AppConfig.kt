/*
 * Pairs a Partner with a mutable common config that defaults to null.
 */
package co.belrovel.android.models

data class AppConfig(
    val partner: Partner,
    var commonConfig: AppCommonConfig? = null
)

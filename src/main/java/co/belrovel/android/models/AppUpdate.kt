/*
 * Holds whether an app update is mandatory and its upgrade string.
 */
package co.belrovel.android.models

data class AppUpdate(
        val mandatory: Boolean,
        val upgrade: String)
{
}

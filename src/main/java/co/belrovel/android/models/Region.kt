/*
 * Pairs a region's numeric id with its name.
 */
package co.belrovel.android.models

data class Region(val id: Int, val name: String)

/*
 * Holds a nullable integer type plus lists of concept strings and ids.
 */
package co.belrovel.android.blocks.ui

data class ParamsData(val type: Int?, val concepts: List<String>, val ids: List<Int>)

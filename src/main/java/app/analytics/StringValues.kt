/*
 * requireValue returns its argument unchanged; valuesEqual is case-sensitive, true for two nulls.
 */
package app.analytics

fun requireValue(value: String): String = value

fun valuesEqual(first: String?, second: String?): Boolean = first == second

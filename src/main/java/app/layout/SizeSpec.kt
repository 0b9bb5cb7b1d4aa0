/*
 * Root of the size specs. Because it is sealed, every subtype must sit in this package and module.
 */
package app.layout

sealed class SizeSpec

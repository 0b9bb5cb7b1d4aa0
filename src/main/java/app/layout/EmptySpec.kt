/*
 * Size spec that holds no values and has one shared instance.
 */
package app.layout

object EmptySpec : SizeSpec()

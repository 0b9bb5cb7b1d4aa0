/*
 * Size spec that can hold one int or one float. Both start null, and only this class can assign
 * them.
 */
package app.layout

class ValueSpec protected constructor() : SizeSpec() {
    var intValue: Int? = null
        private set
    var floatValue: Float? = null
        private set
}

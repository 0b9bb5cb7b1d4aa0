/*
 * Size spec that can hold an int pair or a float pair. Both start null, and only this class can
 * assign them.
 */
package app.layout

class PairSpec protected constructor() : SizeSpec() {
    var intPair: Pair<Int, Int>? = null
        private set
    var floatPair: Pair<Float, Float>? = null
        private set
}

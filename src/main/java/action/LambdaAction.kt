/*
 * Action that pairs a key with a callback; toString shows the callback's hash.
 */
package action

class LambdaAction(val key: String, val block: () -> Unit) : Action {
    override fun toString(): String {
        return "LambdaAction($key, ${block.hashCode()})"
    }
}

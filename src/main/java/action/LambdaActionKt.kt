/*
 * Composable builder that wraps a callback in a LambdaAction.
 */
package action

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentCompositeKeyHash

@Composable
fun action(
    key: String? = null,
    block: () -> Unit,
): Action {
    // A null or empty key falls back to the composite key hash of the call site.
    val actionKey = if (key.isNullOrEmpty()) currentCompositeKeyHash.toString() else key
    return LambdaAction(actionKey, block)
}

/*
 * Each change notification is passed straight to the wrapped function.
 */
package fr.dratetro.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Adapts a plain function to an Observer; equality follows the wrapped function.
internal class FunctionObserver(private val functionReference: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = functionReference

    override fun onChanged(value: Any?) {
        functionReference.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        // Matches any observer that also exposes a function delegate, so two wrappers around the
        // same function compare equal, even across wrapper classes.
        if (other is Observer<*> && other is FunctionAdapter) {
            return functionDelegate == other.functionDelegate
        }
        return false
    }

    override fun hashCode(): Int = functionDelegate.hashCode()
}

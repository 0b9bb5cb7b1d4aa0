/*
 * Wraps a function as a LiveData Observer that passes each value to it. Equality and hash code
 * come from the wrapped function, so two wrappers around the same function compare equal.
 */
package fr.dratetro.fragments.reader.smart

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
  override fun onChanged(value: Any?) {
    function.invoke(value)
  }

  override fun getFunctionDelegate(): Function<*> = function

  override fun equals(other: Any?): Boolean {
    return if (other !is Observer<*> || other !is FunctionAdapter) {
      false
    } else {
      (this.getFunctionDelegate() == other.getFunctionDelegate())
    }
  }

  override fun hashCode(): Int {
    return getFunctionDelegate().hashCode()
  }
}

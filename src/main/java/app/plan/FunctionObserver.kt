/*
 * Adapts a plain function into a LiveData Observer that calls the function with each changed
 * value.
 */
package app.plan

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Equality and hash both go through the wrapped function, so two wrappers around the same function
 * compare equal and hash alike.
 */
internal class FunctionObserver(private val function: (Any?) -> Unit): Observer<Any?>, FunctionAdapter { override fun onChanged(t: Any?) { function(t) }; override fun getFunctionDelegate(): Function<*> = function; override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate(); override fun hashCode(): Int = getFunctionDelegate().hashCode() }

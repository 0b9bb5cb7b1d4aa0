/*
 * Map-backed ActionParameters that can change after creation; equality, hashing and text all come
 * from the backing map.
 */
package action

import action.ActionParameters.Key
import java.util.Collections

class MutableActionParameters internal constructor(
    private val parameters: MutableMap<Key<*>, Any> = mutableMapOf(),
) : ActionParameters() {

    override fun <T : Any> get(key: Key<T>): T? {
        return parameters[key] as T?
    }

    /**
     * Read-only view of the live map, so later set or remove calls show through it.
     */
    override fun asMap(): Map<Key<*>, Any> {
        return Collections.unmodifiableMap(parameters)
    }

    fun <T : Any> remove(key: Key<T>): T? {
        return parameters.remove(key) as T?
    }

    /**
     * Returns the previous value, and a null value removes the key; for example, set(k, null) on
     * {k=1} returns 1 and leaves the map empty.
     */
    fun <T : Any> set(key: Key<T>, value: T?): T? {
        val removed = get(key)
        if (value == null) {
            remove(key)
        } else {
            parameters[key] = value
        }
        return removed
    }

    override fun equals(other: Any?) =
        other is MutableActionParameters && parameters == other.parameters

    override fun hashCode() = parameters.hashCode()

    override fun toString() = parameters.toString()
}

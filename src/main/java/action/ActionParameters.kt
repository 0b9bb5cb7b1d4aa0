package action

/**
 * A class storing key-value pairs where keys are of type [Key]. This class can be used, for example,
 * to pass parameters to an action.
 */
abstract class ActionParameters internal constructor() {

    /**
     * Returns the value of the given `key`, or `null` if the key is not in the map.
     */
    abstract operator fun <T : Any> get(key: Key<T>): T?

    /**
     * Get the parameters as map.
     */
    abstract fun asMap(): Map<Key<*>, Any>

    /**
     * A key to be used as parameter for [ActionParameters].
     */
    class Key<T : Any>(val name: String) {
        // Builds an entry, e.g. Key<Int>("count") to 3.
        infix fun to(value: T) = ParameterEntry(this, value)

        // Keys compare by name only, so keys sharing a name but typed differently address the same
        // entry.
        override fun equals(other: Any?): Boolean {
            if (other !is Key<*>) return false
            return name == other.name
        }

        // Hashes the name alone to stay consistent with equals.
        override fun hashCode(): Int {
            return name.hashCode()
        }

        override fun toString(): String {
            return name
        }
    }

    /**
     * An entry of a key and its associated value, to be used for creating [ActionParameters].
     */
    class ParameterEntry<T : Any> internal constructor(val key: Key<T>, val value: T) {
        /**
         * Entries are equal when both key name and value are equal.
         */
        override fun equals(other: Any?): Boolean {
            return if (other is ParameterEntry<*>) {
                key == other.key && value == other.value
            } else {
                false
            }
        }

        /**
         * Sums both hashes, so equal entries always hash alike.
         */
        override fun hashCode(): Int {
            return key.hashCode() + value.hashCode()
        }

        override fun toString(): String {
            return "(${key.name}, $value)"
        }
    }
}

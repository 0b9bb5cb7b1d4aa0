/*
 * Builds a property delegate that holds a queue and trims it to a size limit on every read and
 * write. Trimming removes from the head and prints each dropped element.
 */
package app.delegate

import java.util.Queue
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

fun <T> createLimitedQueue(defaultValue: Queue<T>, limit: Int): ReadWriteProperty<Any?, Queue<T>> {
    return object : ReadWriteProperty<Any?, Queue<T>> {
        private var dequeValue: Queue<T> = defaultValue

        // Drops the oldest elements until the queue fits the limit.
        private fun trimToLimit() {
            while (dequeValue.size > limit) {
                // With limit 3 and five elements, the two head elements are removed. Elements
                // added through the returned queue stay until the next get or set.
                println("dequeLimiter removed " + dequeValue.remove())
            }
        }

        override fun getValue(thisRef: Any?, property: KProperty<*>): Queue<T> {
            trimToLimit()
            return dequeValue
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Queue<T>) {
            dequeValue = value
            trimToLimit()
        }
    }
}

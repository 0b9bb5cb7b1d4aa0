/*
 * Builds a property delegate that keeps one value, starting at initialValue, and locks on the
 * delegate object for every read and write.
 */
package app.delegate

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

fun <T : Any?> synchronizedProperty(initialValue: T): ReadWriteProperty<Any, T> {
    val readWriteProperty = object : ReadWriteProperty<Any, T> {
        @Volatile private var storedValue: T = initialValue
        override operator fun getValue(thisRef: Any, property: KProperty<*>): T {
            // Each property gets its own delegate object, so separate properties never block one
            // another.
            synchronized(this) { return storedValue }
        }
        override operator fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
            synchronized(this) { storedValue = value }
        }
    }
    return readWriteProperty
}

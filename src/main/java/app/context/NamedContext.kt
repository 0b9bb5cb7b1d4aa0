/*
 * Receiver value that can carry a name, which may be null.
 */
package app.context

import kotlin.reflect.jvm.internal.impl.name.Name

interface NamedContext : ReceiverValue {
    val name: Name?
}

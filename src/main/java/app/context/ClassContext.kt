/*
 * Named context built for a class. The receiver type and parent go to ContextBase, and the class
 * descriptor is kept only for the string form.
 */
package app.context

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.KotlinType

class ClassContext(
    private val classDescriptor: ClassDescriptor,
    receiverType: KotlinType,
    override val name: Name?,
    parent: ReceiverValue?
) : ContextBase(receiverType, parent), NamedContext {
    override fun toString(): String {
        // Combines the type inherited from the base with the wrapped class descriptor.
        return "$type: Ctx { $classDescriptor }"
    }
}

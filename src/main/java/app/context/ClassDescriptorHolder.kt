/*
 * Receiver value that exposes the class descriptor behind it.
 */
package app.context

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor

interface ClassDescriptorHolder : ReceiverValue {
    val classDescriptor: ClassDescriptor
}

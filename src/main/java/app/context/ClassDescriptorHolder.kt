package app.context

import kotlin.reflect.jvm.internal.impl.descriptors.d_2

/**
 * Every holder must supply a non-null classDescriptor.
 */
interface ClassDescriptorHolder : Context2 {
    val classDescriptor: d_2
}

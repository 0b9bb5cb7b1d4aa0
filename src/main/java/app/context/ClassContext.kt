package app.context

import kotlin.reflect.jvm.internal.impl.descriptors.d_2
import kotlin.reflect.jvm.internal.impl.name.f_2
import kotlin.reflect.jvm.internal.impl.types.d0_2

/**
 * classDescriptor stays private, and toString is the only place this class reads it.
 */
class ClassContext(
    private val classDescriptor: d_2,
    receiverType: d0_2,
    override val name: f_2?,
    parent: Context2?
) : ContextBase(receiverType, parent), NamedContext {
    override fun toString(): String {
        return "$type: Ctx { $classDescriptor }"
    }
}

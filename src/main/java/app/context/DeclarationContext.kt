package app.context

import kotlin.reflect.jvm.internal.impl.descriptors.a_2
import kotlin.reflect.jvm.internal.impl.name.f_2
import kotlin.reflect.jvm.internal.impl.types.d0_2

/**
 * Unlike ClassContext, this exposes its descriptor publicly and leaves the type out of toString.
 */
class DeclarationContext(
    val declarationDescriptor: a_2,
    receiverType: d0_2,
    override val name: f_2?,
    parent: Context2?
) : ContextBase(receiverType, parent), NamedContext {
    override fun toString(): String {
        return "Cxt { $declarationDescriptor }"
    }
}

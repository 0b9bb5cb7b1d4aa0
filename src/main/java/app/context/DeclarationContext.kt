/*
 * Named context for any kind of declaration. The receiver type and parent go to ContextBase, and
 * the descriptor stays public for callers.
 */
package app.context

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.KotlinType

class DeclarationContext(
    val declarationDescriptor: DeclarationDescriptor,
    receiverType: KotlinType,
    override val name: Name?,
    parent: ReceiverValue?
) : ContextBase(receiverType, parent), NamedContext {
    override fun toString(): String {
        return "Cxt { $declarationDescriptor }"
    }
}

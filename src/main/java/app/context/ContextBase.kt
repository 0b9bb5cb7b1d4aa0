package app.context

import kotlin.reflect.jvm.internal.impl.types.KotlinType

/**
 * A context over a receiver type, nested in its parent context (null at the top); its type is
 * that receiver type.
 */
abstract class ContextBase(
    override val receiverType: KotlinType,
    val parent: ReceiverValue?
) : ReceiverContext {
    override val type: KotlinType
        get() = receiverType
}

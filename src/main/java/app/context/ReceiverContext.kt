package app.context

import kotlin.reflect.jvm.internal.impl.types.d0_2

/**
 * receiverType is non-nullable, so every implementer must supply one.
 */
interface ReceiverContext : Context2 {
    val receiverType: d0_2
}

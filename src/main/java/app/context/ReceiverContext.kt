/*
 * Receiver value that also exposes the Kotlin type of its receiver.
 */
package app.context

import kotlin.reflect.jvm.internal.impl.types.KotlinType

interface ReceiverContext : ReceiverValue {
    val receiverType: KotlinType
}

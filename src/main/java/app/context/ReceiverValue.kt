package app.context

import kotlin.reflect.jvm.internal.impl.types.KotlinType

/**
 * A resolution context: the type it stands for (a class's default type for ClassType, the
 * receiver type for ContextBase's contexts).
 */
interface ReceiverValue {
    val type: KotlinType
}

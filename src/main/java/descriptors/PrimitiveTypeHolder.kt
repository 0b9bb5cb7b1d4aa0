/*
 * Declares a type that may name a Kotlin PrimitiveType, or null.
 */
package descriptors

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType

interface PrimitiveTypeHolder : KotlinType
{
	val type: PrimitiveType?
}

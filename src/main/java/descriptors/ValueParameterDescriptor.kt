/*
 * Declares an annotated parameter with a nullable Name, a vararg flag and a KotlinType.
 */
package descriptors

import kotlin.reflect.jvm.internal.impl.name.Name

interface ValueParameterDescriptor : AnnotatedDescriptor
{
	val isVararg: Boolean
	val name: Name?
	val type: KotlinType
}

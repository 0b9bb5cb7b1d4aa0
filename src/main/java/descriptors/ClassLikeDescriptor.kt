/*
 * Declares a class-like descriptor with an optional companion ClassDescriptor, named constructors,
 * inner and value flags and a nullable ClassId.
 */
package descriptors

import kotlin.reflect.jvm.internal.impl.name.ClassId

interface ClassLikeDescriptor : DeclarationDescriptor
{
	val companionDescriptor: ClassDescriptor?
	val constructors: Collection<NamedDescriptor>
	val isInner: Boolean
	val isValue: Boolean
	val classId: ClassId?
}

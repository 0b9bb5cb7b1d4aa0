/*
 * Declares a descriptor with annotations, a deprecation flag and a lookup of one annotation by
 * FqName.
 */
package descriptors

import kotlin.reflect.jvm.internal.impl.name.FqName

interface AnnotatedDescriptor : DeclarationDescriptor
{
	val annotations: Collection<ClassLikeDescriptor>
	val isDeprecated: Boolean
	fun findAnnotation(fqName: FqName): ClassLikeDescriptor?
}

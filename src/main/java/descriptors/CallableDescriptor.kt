/*
 * Combines the annotation, modifier and name contracts, and adds the ClassDescriptor that contains
 * the member.
 */
package descriptors

interface CallableDescriptor : AnnotatedDescriptor, ModifiedDescriptor, NamedDeclaration
{
	val containingClass: ClassDescriptor
}

/*
 * Declares the abstract, external and final flags and a DescriptorVisibility, which both
 * ClassDescriptor and CallableDescriptor extend.
 */
package descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility

interface ModifiedDescriptor : DeclarationDescriptor
{
	val isAbstract: Boolean
	val isExternal: Boolean
	val isFinal: Boolean
	val visibility: DescriptorVisibility
}

/*
 * Declares a descriptor that carries an ordered list of type parameters with upper bounds.
 */
package descriptors

interface GenericDescriptor : DeclarationDescriptor
{
	val typeParameters: List<TypeParameterUpperBounds>
}

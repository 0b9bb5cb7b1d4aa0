/*
 * Declares a classifier that exposes its upper bounds as ClassifierType values.
 */
package descriptors

interface TypeParameterUpperBounds : ClassifierDescriptor
{
	val upperBounds: Collection<ClassifierType>
}

/*
 * Declares a type with its classifier, type arguments, nullability, internal name and pretty name.
 */
package descriptors

interface ClassifierType : KotlinType
{
	val arguments: List<KotlinType>
	val classifier: ClassifierDescriptor?
	val internalName: String
	val isNullable: Boolean
	val prettyName: String
}

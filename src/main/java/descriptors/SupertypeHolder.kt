/*
 * Declares a named descriptor that lists its supertypes in order as named descriptors.
 */
package descriptors

interface SupertypeHolder : NamedDescriptor
{
	val supertypeList: List<NamedDescriptor>
}

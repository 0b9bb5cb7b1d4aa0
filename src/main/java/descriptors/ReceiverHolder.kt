/*
 * Declares a named descriptor that refers to a ClassLikeDescriptor.
 */
package descriptors

interface ReceiverHolder : NamedDescriptor
{
	val classLikeDescriptor: ClassLikeDescriptor
}

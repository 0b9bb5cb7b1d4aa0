/*
 * Declares a named descriptor that keeps a KotlinType as originalReceiver.
 */
package descriptors

interface ReceiverOwner : NamedDescriptor
{
	val originalReceiver: KotlinType
}

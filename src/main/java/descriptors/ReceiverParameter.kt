/*
 * Declares a callable parameter with a KotlinType and a crossinline flag.
 */
package descriptors

interface ReceiverParameter : CallableDescriptor
{
	val isCrossinline: Boolean
	val type: KotlinType
}

/*
 * Declares a generic callable with an optional extension receiver, a suspend flag, a return type
 * and value parameters.
 */
package descriptors

interface FunctionDescriptor : CallableDescriptor, GenericDescriptor
{
	val extensionReceiver: NamedDescriptor?
	val isSuspend: Boolean
	val returnType: KotlinType
	val valueParameters: List<ValueParameterDescriptor>
}

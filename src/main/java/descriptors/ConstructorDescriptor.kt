/*
 * Declares a generic callable with an ordered list of value parameters.
 */
package descriptors

interface ConstructorDescriptor : CallableDescriptor, GenericDescriptor
{
	val valueParameterList: List<ValueParameterDescriptor>
}

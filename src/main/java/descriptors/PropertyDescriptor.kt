/*
 * Declares a callable property with const and lateinit flags and a KotlinType.
 */
package descriptors

interface PropertyDescriptor : CallableDescriptor
{
	val isConst: Boolean
	val isLateInit: Boolean
	val type: KotlinType
}

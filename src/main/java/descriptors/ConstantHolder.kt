/*
 * Declares a named descriptor that holds a nullable value of any type.
 */
package descriptors

interface ConstantHolder : NamedDescriptor
{
	val value: Any?
}

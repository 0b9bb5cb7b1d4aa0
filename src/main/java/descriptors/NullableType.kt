/*
 * Declares a type wrapper with an optional inner type and a flag that says whether it is marked
 * nullable.
 */
package descriptors

interface NullableType : KotlinType
{
	val innerType: KotlinType?
	val isMarkedNullable: Boolean
}

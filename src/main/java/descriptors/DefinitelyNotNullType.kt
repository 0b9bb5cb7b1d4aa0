/*
 * Declares a type that wraps another KotlinType and exposes it as originalType.
 */
package descriptors

interface DefinitelyNotNullType : KotlinType
{
	val originalType: KotlinType
}

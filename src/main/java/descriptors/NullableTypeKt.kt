/*
 * Returns true only for a NullableType that has a non-null innerType and isMarkedNullable false; a
 * null receiver or another type gives false.
 */
package descriptors

fun KotlinType?.hasInnerTypeNotMarkedNullable(): Boolean
{
	return when (val nullableType = this as? NullableType)
	{
		null -> false
		else -> {
			when (nullableType.innerType)
			{
				null -> false
				else -> nullableType.isMarkedNullable == false
			}
		}
	}
}

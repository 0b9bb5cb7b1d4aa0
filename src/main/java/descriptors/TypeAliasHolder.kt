/*
 * Declares a named descriptor with a nullable type alias ClassId and a nullable Name.
 */
package descriptors

import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name

interface TypeAliasHolder : NamedDescriptor
{
	val typeAliasId: ClassId?
	val typeAliasName: Name?
}

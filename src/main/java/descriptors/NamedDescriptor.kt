/*
 * Declares a standalone interface with a nullable Name, which five holder interfaces here extend.
 */
package descriptors

import kotlin.reflect.jvm.internal.impl.name.Name

interface NamedDescriptor
{
	val name: Name?
}

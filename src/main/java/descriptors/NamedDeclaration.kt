/*
 * Declares a declaration whose Name is non-null, unlike the nullable name in NamedDescriptor.
 */
package descriptors

import kotlin.reflect.jvm.internal.impl.name.Name

interface NamedDeclaration : DeclarationDescriptor
{
	val name: Name
}

/*
 * Declares a scope with a package FqName, nested sub-scopes and annotations. Its lookup takes a
 * predicate over Name and returns a collection of ClassDescriptor.
 */
package descriptors

import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name

interface ScopeOwner : AnnotatedDescriptor, DeclarationDescriptor
{
	fun getFunctionsByName(predicate: (Name) -> Boolean): Collection<ClassDescriptor>
	val packageName: FqName
	val subScopes: Collection<ScopeOwner>
}

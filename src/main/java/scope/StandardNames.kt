/*
 * Holds the fully qualified annotation name that ExcludeAnnotated rejects functions by.
 */
package scope

import kotlin.reflect.jvm.internal.impl.name.FqName

val PlatformDependent = FqName("kotlin.internal.PlatformDependent")

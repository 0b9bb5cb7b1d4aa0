package scope

import kotlin.reflect.jvm.internal.impl.name.c_2

/**
 * Fully qualified annotation name that MemberFilter.ExcludeAnnotated uses to reject functions.
 */
val PlatformDependent = c_2("kotlin.internal.PlatformDependent")

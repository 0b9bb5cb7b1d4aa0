package app.context

import kotlin.reflect.jvm.internal.impl.name.f_2

/**
 * The name is nullable, so an implementer may have no name.
 */
interface NamedContext : Context2 {
    val name: f_2?
}

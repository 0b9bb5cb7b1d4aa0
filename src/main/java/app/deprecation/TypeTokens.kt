/*
 * Keeps one top-level anonymous a_3 subclass instance parameterized by
 * DefaultVisibilityDescriptor.
 */
package app.deprecation

import kotlin.reflect.jvm.internal.impl.descriptors.a_2.a_3

val typeToken: a_3<DefaultVisibilityDescriptor> = object : a_3<DefaultVisibilityDescriptor>() {}

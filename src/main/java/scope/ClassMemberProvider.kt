package scope

import kotlin.reflect.jvm.internal.impl.descriptors.c_2
import kotlin.reflect.jvm.internal.impl.descriptors.d_2
import kotlin.reflect.jvm.internal.impl.descriptors.r0_2
import kotlin.reflect.jvm.internal.impl.name.f_2
import kotlin.reflect.jvm.internal.impl.types.d0_2

/**
 * Supplies the supertypes, constructors, named functions and nested class names of a class
 * descriptor. Return types are non-null, so "nothing found" is an empty collection.
 */
interface ClassMemberProvider {
    fun getSupertypes(classDescriptor: d_2): Collection<d0_2>
    fun getConstructors(classDescriptor: d_2): Collection<c_2>
    /**
     * Functions are looked up by name within the given class descriptor.
     */
    fun getFunctions(name: f_2, classDescriptor: d_2): Collection<r0_2>
    fun getNestedClassNames(classDescriptor: d_2): Collection<f_2>

    /** Callback provider that never yields any members */
    object EmptyMemberProvider : ClassMemberProvider {
        override fun getFunctions(name: f_2, classDescriptor: d_2): Collection<r0_2> = emptyList()

        override fun getConstructors(classDescriptor: d_2): Collection<c_2> = emptyList()

        override fun getSupertypes(classDescriptor: d_2): Collection<d0_2> = emptyList()

        override fun getNestedClassNames(classDescriptor: d_2): Collection<f_2> = emptyList()
    }
}

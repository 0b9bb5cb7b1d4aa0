/*
 * Declares a source of a class's members (supertypes, constructors, functions by name and nested
 * class names), each returned as a collection, plus an object whose every query returns an empty
 * list.
 */
package scope

import kotlin.reflect.jvm.internal.impl.descriptors.ClassConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.KotlinType

interface ClassMemberProvider {
    fun getSupertypes(classDescriptor: ClassDescriptor): Collection<KotlinType>
    fun getConstructors(classDescriptor: ClassDescriptor): Collection<ClassConstructorDescriptor>
    /**
     * Functions are fetched for one name at a time, so listing every function means querying each
     * name.
     */
    fun getFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<SimpleFunctionDescriptor>
    fun getNestedClassNames(classDescriptor: ClassDescriptor): Collection<Name>

    /** Callback provider that never yields any members */
    object EmptyMemberProvider : ClassMemberProvider {
        override fun getFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<SimpleFunctionDescriptor> = emptyList()

        override fun getConstructors(classDescriptor: ClassDescriptor): Collection<ClassConstructorDescriptor> = emptyList()

        override fun getSupertypes(classDescriptor: ClassDescriptor): Collection<KotlinType> = emptyList()

        // Empty lists rather than null let callers loop over any result without null checks.
        override fun getNestedClassNames(classDescriptor: ClassDescriptor): Collection<Name> = emptyList()
    }
}

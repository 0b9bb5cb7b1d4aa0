/*
 * Declares lookups of Kotlin reflection class descriptors: all classes in a package, one class by
 * id, or a presence check by name.
 */
package scope

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name

interface ClassLookup {
    fun getClassDescriptors(packageFqName: FqName): Collection<ClassDescriptor>
    /**
     * The result is nullable, so callers must handle a class that is not found.
     */
    fun findClass(classId: ClassId): ClassDescriptor?
    fun hasClass(packageFqName: FqName, name: Name): Boolean
}

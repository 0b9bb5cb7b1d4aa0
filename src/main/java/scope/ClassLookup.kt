package scope

import kotlin.reflect.jvm.internal.impl.descriptors.d_2
import kotlin.reflect.jvm.internal.impl.name.b_2
import kotlin.reflect.jvm.internal.impl.name.c_2
import kotlin.reflect.jvm.internal.impl.name.f_2

interface ClassLookup {
    fun getClassDescriptors(packageFqName: c_2): Collection<d_2>
    /**
     * Returns null when no class matches the given ID.
     */
    fun findClass(classId: b_2): d_2?
    fun hasClass(packageFqName: c_2, name: f_2): Boolean
}

/*
 * Filters function members per class: AcceptAll keeps every function, while ExcludeAnnotated
 * rejects functions carrying the PlatformDependent annotation name defined beside these types.
 */
package scope

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor

/** Decides whether a function member of a class is accepted. */
interface MemberFilter {
    fun accept(classDescriptor: ClassDescriptor, functionDescriptor: SimpleFunctionDescriptor): Boolean

    object AcceptAll : MemberFilter {
        override fun accept(classDescriptor: ClassDescriptor, functionDescriptor: SimpleFunctionDescriptor): Boolean {
            return true
        }
    }

    object ExcludeAnnotated : MemberFilter {
        override fun accept(classDescriptor: ClassDescriptor, functionDescriptor: SimpleFunctionDescriptor): Boolean {
            // The class argument is ignored, so only the function's own annotations decide.
            return !functionDescriptor.annotations.hasAnnotation(PlatformDependent)
        }
    }
}

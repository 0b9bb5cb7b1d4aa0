package scope

import kotlin.reflect.jvm.internal.impl.descriptors.d_2
import kotlin.reflect.jvm.internal.impl.descriptors.r0_2

/** Decides whether a function member of a class is accepted. */
interface MemberFilter {
    fun accept(classDescriptor: d_2, functionDescriptor: r0_2): Boolean

    /**
     * Default filter that never rejects a function.
     */
    object AcceptAll : MemberFilter {
        override fun accept(classDescriptor: d_2, functionDescriptor: r0_2): Boolean {
            return true
        }
    }

    object ExcludeAnnotated : MemberFilter {
        override fun accept(classDescriptor: d_2, functionDescriptor: r0_2): Boolean {
            // Rejects any function whose annotations match PlatformDependent; every other function
            // passes.
            return !functionDescriptor.annotations.T(PlatformDependent)
        }
    }
}

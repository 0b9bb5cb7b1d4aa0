/*
 * Represents a class as a receiver value whose type is the class's default type. Identity rests on
 * the descriptor alone. Two instances are equal and hash alike whenever they wrap the same
 * descriptor, whatever their parent or subclass.
 */
package app.context

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.types.SimpleType

open class ClassType(
    final override val classDescriptor: ClassDescriptor,
    parent: ClassType?
) : ReceiverValue, ClassDescriptorHolder {
    /**
     * Read from the descriptor on every access rather than stored.
     */
    override val type: SimpleType
        get() = classDescriptor.defaultType

    private val root: ClassType = parent ?: this
    private val descriptor = classDescriptor
    override fun equals(other: Any?): Boolean {
        // For an argument that is not a ClassType, the safe cast gives null, so the result is
        // false.
        return classDescriptor == (other as? ClassType)?.classDescriptor
    }

    override fun hashCode(): Int {
        // Matches equals, which also compares only the descriptor.
        return classDescriptor.hashCode()
    }

    override fun toString(): String {
        return "Class{$type}"
    }
}

/*
 * Helpers that throw IllegalArgumentException or IllegalStateException with a message. Only
 * failIllegalState returns Nothing, so the compiler treats the code after it as unreachable.
 */
package exceptions

object Preconditions {
    fun throwIllegalArgument(message: String) {
        throw IllegalArgumentException(message)
    }

    fun throwIllegalState(message: String) {
        throw IllegalStateException(message)
    }

    fun failIllegalState(message: String): Nothing = throw IllegalStateException(message)
}

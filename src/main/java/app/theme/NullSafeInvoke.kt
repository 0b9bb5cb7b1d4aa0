/*
 * Runs a block only when every argument is non-null and returns null otherwise, so callers can
 * follow a call with ?:.
 */
package app.theme

import app.sheet.ModalSheetContent

object NullSafeInvoke {
    // Runs block only when every argument is non-null; otherwise returns null.
    @JvmStatic
    inline operator fun <T, S, R> invoke(text: T?, migCenter: S?, block: (T, S) -> R): R? {
        return if (text != null && migCenter != null) {
            block(text, migCenter)
        } else {
            null
        }
    }

    /**
     * The three-argument form calls a ModalSheetContent instead of a lambda and is not inline.
     */
    @JvmStatic
    operator fun <T, S, Q> invoke(text: T?, migCenter: S?, lineIndex: Q?, block: ModalSheetContent<T, S, Q>): Any? {
        return if (text != null && migCenter != null && lineIndex != null) {
            block.invoke(text, migCenter, lineIndex)
        } else {
            null
        }
    }
}

/*
 * Identifies a checkable color only by its resource id, with value equality on that id.
 */
package app.color

class ResourceCheckableColorProvider(val resId: Int) : CheckableColorProvider {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResourceCheckableColorProvider) return false
        if (resId != other.resId) return false
        return true
    }

    /**
     * Uses the id itself as the hash, which stays consistent with equals.
     */
    override fun hashCode(): Int = resId

    override fun toString(): String =
        "ResourceCheckableColorProvider(resId=$resId)"

}

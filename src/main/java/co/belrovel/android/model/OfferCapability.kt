/*
 * OfferCapability pairs a capability kind with an optional string parameter and is compared and
 * hashed by both, so the same kind with different parameters gives distinct capabilities.
 */
package co.belrovel.android.model

class OfferCapability(
    val kind: OfferCapabilityKind,
    val parameter: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OfferCapability) return false

        return kind == other.kind &&
                parameter == other.parameter
    }

    override fun hashCode(): Int {
        var result = kind.hashCode()
        result = 31 * result + (parameter?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OfferCapability(kind=$kind, parameter=$parameter)"
    }
}

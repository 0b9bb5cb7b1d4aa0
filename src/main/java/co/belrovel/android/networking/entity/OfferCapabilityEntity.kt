/*
 * Describes one capability of an offer as a kind string plus an optional parameter, decoded by
 * kotlinx.serialization and compared by value on both fields.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
public class OfferCapabilityEntity(
    public val kind: String,
    public val parameter: String? = null,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OfferCapabilityEntity) return false
        other as OfferCapabilityEntity
        if (this.kind != other.kind) return false
        if (this.parameter != other.parameter) return false
        return true
    }

    override fun hashCode(): Int {
        var result: Int = this.kind.hashCode()
        // A null parameter contributes 0, so kind alone sets the hash when the parameter is
        // absent.
        result = 31 * result + this.parameter.hashCode()
        return result
    }

    override fun toString(): String {
        return "OfferCapabilityEntity(kind=$kind, parameter=$parameter)"
    }
}

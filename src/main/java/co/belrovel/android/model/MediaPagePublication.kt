/*
 * MediaPagePublication links a publication id and name to optional multi-edition data, and is
 * compared by value over all three fields.
 */
package co.belrovel.android.model

import co.belrovel.android.models.MultiEditionPublication

class MediaPagePublication(
    val publicationId: Int,
    val name: String,
    val multiEditions: MultiEditionPublication?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaPagePublication) return false

        return publicationId == other.publicationId &&
                name == other.name &&
                multiEditions == other.multiEditions
    }

    override fun hashCode(): Int {
        var result = publicationId.hashCode()
        result = 31 * result + name.hashCode()
        // Relies on MultiEditionPublication's own equals and hashCode. A null multiEditions hashes
        // as 0 and equals only another null.
        result = 31 * result + (multiEditions?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MediaPagePublication(publicationId=$publicationId, name=$name, multiEditions=$multiEditions)"
    }

}

/*
 * Models a publication that can group several editions, decoded by kotlinx.serialization, with
 * equals, hashCode and toString written out by hand over all five properties. Only
 * rootPublicationId has no default, so input lacking it fails to decode, while every other missing
 * field falls back to null or false.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
public class MultiEditionPublicationEntity(
    public val id: Int? = null,
    public val name: String? = null,
    public val isRootPublication: Boolean = false,
    public val rootPublicationId: Int,
    public val subEditions: List<EditionEntity>? = null,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MultiEditionPublicationEntity) return false
        other as MultiEditionPublicationEntity
        if (this.id != other.id) return false
        if (this.name != other.name) return false
        if (this.isRootPublication != other.isRootPublication) return false
        if (this.rootPublicationId != other.rootPublicationId) return false
        if (this.subEditions != other.subEditions) return false
        return true
    }

    override fun hashCode(): Int {
        // A null id or name hashes to 0 through Kotlin's nullable hashCode, so entities missing
        // those fields still hash without throwing.
        var result: Int = this.id.hashCode()
        result = 31 * result + this.name.hashCode()
        result = 31 * result + this.isRootPublication.hashCode()
        result = 31 * result + this.rootPublicationId.hashCode()
        result = 31 * result + this.subEditions.hashCode()
        return result
    }

    override fun toString(): String {
        return "MultiEditionPublicationEntity(id=$id, name=$name, isRootPublication=$isRootPublication, rootPublicationId=$rootPublicationId, subEditions=$subEditions)"
    }
}

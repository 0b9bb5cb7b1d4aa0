/*
 * Describes a media entry with an id, a name, an optional logo and an optional properties map, and
 * compares entries by value.
 */
package app.uimodels2

import java.util.HashMap

/**
 * properties is a var, so replacing or mutating the map changes equality and hashCode.
 */
class MediaUiModel(
    val id: Int,
    val name: String,
    val logo: String?,
    var properties: HashMap<String, Any?>?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaUiModel) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (logo != other.logo) return false
        // The maps compare by their contents, and null equals only null.
        if (properties != other.properties) return false

        return true
    }

    override fun hashCode(): Int {
        // This uses the usual 31-multiplier hash over the same four fields as equals, and a null
        // logo or null properties adds 0.
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (logo?.hashCode() ?: 0)
        result = 31 * result + (properties?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MediaUIModel(id=$id, name=$name, logo=$logo, properties=$properties)"
    }
}

/*
 * MediaPage describes one media page: its name, optional color, logo and description,
 * certification labels, and two lists of MediaPagePublication, one for digital and one for pdf.
 * Equality and hashing cover every field, so two pages are equal only if each of their lists
 * matches element by element in the same order.
 */
package co.belrovel.android.model

class MediaPage(
    val mediaPageId: Int,
    val name: String,
    val color: String?,
    val logoUrl: String?,
    val description: String?,
    val certifications: List<String>,
    val digital: List<MediaPagePublication>,
    val pdf: List<MediaPagePublication>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaPage) return false

        return mediaPageId == other.mediaPageId &&
                name == other.name &&
                color == other.color &&
                logoUrl == other.logoUrl &&
                description == other.description &&
                certifications == other.certifications &&
                digital == other.digital &&
                pdf == other.pdf
    }

    override fun hashCode(): Int {
        var result = mediaPageId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (color?.hashCode() ?: 0)
        result = 31 * result + (logoUrl?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        // A list's hashCode depends on element order and on each element's hashCode, so
        // MediaPagePublication must keep its own hashCode consistent with its equals for this to
        // hold.
        result = 31 * result + certifications.hashCode()
        result = 31 * result + digital.hashCode()
        result = 31 * result + pdf.hashCode()
        return result
    }

    override fun toString(): String {
        return "MediaPage(mediaPageId=$mediaPageId, name=$name, color=$color, logoUrl=$logoUrl, description=$description, certifications=$certifications, digital=$digital, pdf=$pdf)"
    }
}

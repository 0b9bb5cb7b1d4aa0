/*
 * Carries one publication id; toString prints e.g. "IdPublication(publicationId=42)".
 */
package analytics.event

data class IdPublicationProperty(val publicationId: Int) : AnalyticsProperty {
    override fun toString(): String = "IdPublication(publicationId=$publicationId)"
}

/*
 * Carries one button type string; toString prints "StorageLocation(buttonType=<value>)".
 */
package analytics.event

data class StorageLocationProperty(val buttonType: String) : AnalyticsProperty {
    override fun toString(): String = "StorageLocation(buttonType=$buttonType)"
}

/*
 * Adds a payload-free singleton case to the sealed AnalyticsEvent set, same package.
 */
package analytics.event

data object GameFailed : AnalyticsEvent

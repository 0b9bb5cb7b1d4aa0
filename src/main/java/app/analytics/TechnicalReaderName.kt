/*
 * Gives reader names their own compile-time type, still stored as a plain String.
 */
package app.analytics

@JvmInline
value class TechnicalReaderName(val value: String)

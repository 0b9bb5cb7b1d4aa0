/*
 * Wraps one flow-source string; without a data modifier, instances compare by identity.
 */
package app.analytics

class FlowSourceName constructor(
    val value: String
)

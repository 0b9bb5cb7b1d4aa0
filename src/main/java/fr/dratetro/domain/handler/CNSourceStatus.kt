/*
 * Holds a source state and an optional status code, both mutable.
 */
package fr.dratetro.domain.handler

data class CNSourceStatus(var state: CNSourceState, var statusCode: Int? = null)

/*
 * Progress steps of a cache or network load, declared NOT_STARTED, ONGOING, COMPLETED.
 */
package fr.dratetro.domain.handler

enum class CNSourceState {
    NOT_STARTED,
    ONGOING,
    COMPLETED
}

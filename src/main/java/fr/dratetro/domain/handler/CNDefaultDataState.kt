/*
 * Holds the lone marker value that CNSourceData wraps as its default data state.
 */
package fr.dratetro.domain.handler

enum class CNDefaultDataState {
    NOT_SPECIFIED
}

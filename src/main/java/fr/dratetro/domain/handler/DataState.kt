/*
 * Closed set of data states whose only case wraps a CNDefaultDataState value.
 */
package fr.dratetro.domain.handler

sealed class DataState {
    data class CNDefaultState(val defaultState: CNDefaultDataState) : DataState()
}

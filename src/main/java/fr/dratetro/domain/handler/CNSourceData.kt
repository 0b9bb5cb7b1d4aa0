/*
 * Mutable holder for a nullable value, with separate cache and network progress that both start
 * NOT_STARTED and an unspecified data state by default.
 */
package fr.dratetro.domain.handler

data class CNSourceData<T>(
    var data: T?,
    var cacheStatus: CNSourceStatus = CNSourceStatus(
        state = CNSourceState.NOT_STARTED
    ),
    var networkStatus: CNSourceStatus = CNSourceStatus(
        state = CNSourceState.NOT_STARTED
    ),
    var dataState: DataState =
        DataState.CNDefaultState(
            defaultState = CNDefaultDataState.NOT_SPECIFIED
        )
)

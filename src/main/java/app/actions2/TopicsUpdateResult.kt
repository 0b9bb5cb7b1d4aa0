/*
 * Closed outcome of a topics update: success or error, carrying no data.
 */
package app.actions2

sealed interface TopicsUpdateResult {
    data object OnUpdateTopicsSuccess : TopicsUpdateResult

    data object OnUpdateTopicsError : TopicsUpdateResult
}

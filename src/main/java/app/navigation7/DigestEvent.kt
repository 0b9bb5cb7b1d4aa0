/*
 * Two argument-free digest screen events, each a singleton whose toString returns its own name.
 */
package app.navigation7

sealed interface DigestEvent {
    data object NavigateToDailyDigest : DigestEvent {
        override fun toString() = "NavigateToDailyDigest"
    }

    data object OnPullToRefresh : DigestEvent {
        override fun toString() = "OnPullToRefresh"
    }
}

/*
 * Lists four text-to-play states: started, loading, stopped and completed.
 */
package com.evdarix.onereader.data.article

enum class TextToPlayState {
    STARTED,
    LOADING,
    STOPPED,
    COMPLETED
}

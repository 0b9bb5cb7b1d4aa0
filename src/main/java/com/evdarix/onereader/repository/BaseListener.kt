/*
 * Receives a T result or a ReaderError; both handlers default to no-ops.
 */
package com.evdarix.onereader.repository

import com.evdarix.onereader.data.error.ReaderError

interface BaseListener<in T> {
    fun onSuccessListener(result: T) {}
    fun onFailure(readerError: ReaderError) {}
}

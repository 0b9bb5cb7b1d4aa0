/*
 * Tracks each issue's download state in a map exposed as a read-only StateFlow. Every setter
 * launches a coroutine on the main dispatcher that atomically replaces the map with a copy whose
 * entry for issueId is overwritten. Collectors therefore see a change only after that coroutine
 * runs, not when the setter returns. Entries are never removed, and None is stored as an explicit
 * entry.
 */
package co.belrovel.android.domain.download

import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

@Singleton
class DownloadManager {
    private val mutableStates: MutableStateFlow<Map<Int, DownloadState>> = MutableStateFlow(emptyMap())
    val states: StateFlow<Map<Int, DownloadState>> = mutableStates

    fun setIssueDownloadProgress(progress: Float, issueId: Int) {
        val cs = CoroutineScope(Dispatchers.Main)
        cs.launch {
            // Copying rather than mutating gives StateFlow a new value to compare; putting an
            // equal state again, such as Pending twice, emits nothing.
            mutableStates.update {
                it.toMutableMap().apply { put(issueId, DownloadState.Running(progress)) }
            }
        }
    }

    fun setIssueDownloadNoneState(issueId: Int) {
        val cs = CoroutineScope(Dispatchers.Main)
        cs.launch {
            mutableStates.update {
                it.toMutableMap().apply { put(issueId, DownloadState.None) }
            }
        }
    }

    fun setDownloadPendingState(issueId: Int) {
        val cs = CoroutineScope(Dispatchers.Main)
        cs.launch {
            mutableStates.update {
                it.toMutableMap().apply { put(issueId, DownloadState.Pending) }
            }
        }
    }

    fun setDownloadFailState(issueId: Int) {
        val cs = CoroutineScope(Dispatchers.Main)
        cs.launch {
            mutableStates.update {
                it.toMutableMap().apply { put(issueId, DownloadState.Error) }
            }
        }
    }

    fun setDownloadCompleteState(issueId: Int) {
        val cs = CoroutineScope(Dispatchers.Main)
        cs.launch {
            mutableStates.update {
                it.toMutableMap().apply { put(issueId, DownloadState.Downloaded) }
            }
        }
    }
}

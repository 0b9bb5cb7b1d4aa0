/*
 * Lists the five states one issue's download can be in; only Running carries progress.
 */
package co.belrovel.android.domain.download

sealed interface DownloadState {
    data object None : DownloadState
    data class Running(val progress: Float) : DownloadState
    data object Downloaded : DownloadState
    data object Error : DownloadState
    data object Pending : DownloadState
}

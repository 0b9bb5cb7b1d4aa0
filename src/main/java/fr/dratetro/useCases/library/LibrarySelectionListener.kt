package fr.dratetro.useCases.library

/**
 * What a library page's issue list hears while an edition (a deletion of the selected issues)
 * runs: the processing dialog, then its success or failure.
 */
interface LibrarySelectionListener {
    fun showProcessingDialog()
    fun onEditionSuccess()
    fun onEditionFailure()
}

package fr.dratetro.useCases.library

import fr.dratetro.model.LKIssue

/**
 * The library page that holds an issue list (LKIssueListFragment): it counts the list's items for
 * its menu, leaves edition mode, keeps the issues marked for edition and hears when the list
 * changes.
 */
interface LibraryView {
    fun updateMenuItem(itemCount: Int)
    fun setOnEditMode(isEditMode: Boolean)
    fun markEditionIssues(issues: List<LKIssue>)
    fun unMarkEditionIssues(issues: List<LKIssue>)
    fun onIssueListModified()
}

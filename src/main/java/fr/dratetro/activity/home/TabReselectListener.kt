package fr.dratetro.activity.home

/**
 * Not a fun interface, so Kotlin callers need an object expression rather than a lambda.
 */
interface TabReselectListener {

    /**
     * Called when the tab is re-selected.
     */
    fun onReselected()
}

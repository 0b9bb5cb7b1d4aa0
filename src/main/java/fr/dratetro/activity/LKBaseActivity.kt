package fr.dratetro.activity

/**
 * Base of the single screens (settings, offers, public device, purchase pop-ins): the hooks they
 * override to bind their texts and views and to allow or refuse the back key.
 */
abstract class LKBaseActivity : LKFragmentActivity() {

    /**
     * Fills the screen's texts; called by the screen itself once its views are bound.
     */
    protected open fun bindTexts() {}

    /**
     * Refreshes the screen's views from its state; called by the screen itself.
     */
    protected open fun updateViews() {}

    /** Whether the screen is the app's home screen; the single screens set it off. */
    var isHomeActivity: Boolean = false

    open fun isBackEnabled(): Boolean = true

    open fun allowsBackNavigation(): Boolean = true

    open fun isWhiteLabelBuild(): Boolean = false

    override fun onBackPressed() {
        if (isBackEnabled() && allowsBackNavigation()) {
            super.onBackPressed()
        }
    }
}

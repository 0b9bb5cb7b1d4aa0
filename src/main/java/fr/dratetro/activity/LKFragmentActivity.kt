package fr.dratetro.activity

import androidx.annotation.ColorRes

/**
 * Base of the fragment-hosting screens (root tabs, readers): tells its fragments whether it is
 * running, and names the progress-dialog and status-bar helpers the way they call them.
 */
abstract class LKFragmentActivity : BaseActivity() {

    /**
     * True between onResume and onPause.
     */
    @JvmField
    var isRunning: Boolean = false

    override fun onResume() {
        super.onResume()
        isRunning = true
    }

    override fun onPause() {
        isRunning = false
        super.onPause()
    }

    fun hideProgressDialog() {
        dismissProgressDialog()
    }

    fun setStatusBarColor(@ColorRes colorRes: Int, fromResources: Boolean) {
        setStatusBarColorRes(colorRes, fromResources)
    }
}

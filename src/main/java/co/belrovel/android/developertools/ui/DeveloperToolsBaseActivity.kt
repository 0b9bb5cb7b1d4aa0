/*
 * Gives subclasses a shared screen frame with a toolbar above a content frame, which their own
 * layouts are inflated into. onCreate sets the shared root and pads it for system bars: the
 * toolbar gets the top inset and the content frame the bottom inset. A subclass then calls
 * setContentView with a layout id, which inflates into the frame, re-sets the root and configures
 * the toolbar. Setting the title writes the custom title view, and the toolbar's up button acts as
 * back.
 */
package co.belrovel.android.developertools.ui

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.activity.enableEdgeToEdge
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import co.belrovel.android.developertools.databinding.ActivityDeveloperToolsBaseBinding
import co.belrovel.android.setBottomMargin
import co.belrovel.android.setTopMargin
import co.belrovel.android.ui.extensions.applyInsetsListener
import dagger.hilt.android.AndroidEntryPoint
import fr.dratetro.R

@AndroidEntryPoint
abstract class DeveloperToolsBaseActivity : Hilt_DeveloperToolsBaseActivity() {

    private var showToolbar = true

    private val binding: ActivityDeveloperToolsBaseBinding by viewBinding(CreateMethod.INFLATE)

    protected open fun applyDefaultStatusBar() {
        setStatusBarColor(R.color.status_bar, true)
    }

    /**
     * With fromResources true, colorResId is resolved through ContextCompat. With false, the int
     * is used directly as an ARGB color. Clearing the translucent flag and adding
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets statusBarColor take effect.
     */
    fun setStatusBarColor(@ColorRes colorResId: Int, fromResources: Boolean) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        if(fromResources)
            window.statusBarColor = ContextCompat.getColor(this, colorResId)
        else
            window.statusBarColor = colorResId
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        enableEdgeToEdge()
        // With a 24px status bar and a 48px navigation bar, the toolbar gets a top margin of 24
        // and the content frame a bottom margin of 48.
        binding.root.applyInsetsListener { insets ->
            binding.toolbarBinding.toolbar.setTopMargin(insets.top)
            binding.contentFrame.setBottomMargin(insets.bottom)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the toolbar's up arrow, enabled in setupToolbar.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    // Child layouts are inflated into the content frame of the shared base layout
    override fun setContentView(layoutResID: Int) {
        // attachToRoot is true, so the child views are added to contentFrame, and calling this
        // twice would stack two copies.
        layoutInflater.inflate(layoutResID, binding.contentFrame, true)
        super.setContentView(binding.root)
        setupToolbar()
    }

    fun setupToolbar() {
        if (showToolbar) {
            setSupportActionBar(binding.toolbarBinding.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            // The built-in title is hidden, which is why setTitle below writes to titleView
            // instead.
            supportActionBar?.setDisplayShowTitleEnabled(false)
            supportActionBar?.setHomeAsUpIndicator(R.drawable.back_arrow)
        } else
            binding.toolbarBinding.toolbar.visibility = View.GONE
    }

    override fun setTitle(title: CharSequence?) {
        // A null title is ignored, and super.setTitle is never called.
        if (showToolbar && title != null) {
            binding.toolbarBinding.titleView.text = title
        }
    }

}

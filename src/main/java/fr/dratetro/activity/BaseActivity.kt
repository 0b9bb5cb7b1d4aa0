package fr.dratetro.activity

import android.app.ProgressDialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.util.Patterns
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import app.crashlytics.CrashlyticsLogger
import app.crashlytics.trackActivity
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import com.lokalise.sdk.LokaliseContextWrapper
import di.module.DomainModule
import fr.dratetro.R
import fr.dratetro.activity.home.RootViewModel
import fr.dratetro.application.AppConfigurator
import fr.dratetro.domain.handler.PasswordPreferenceHandler
import fr.dratetro.utils.Injector
import app.di.providers.HandlerModule.HandlerCoordinatorProviderEntryPoint
import dagger.hilt.android.EntryPointAccessors

/**
 * Base activity providing the shared toolbar, bar colors and progress dialog.
 */
abstract class BaseActivity : AppCompatActivity() {

    protected var enabled: Boolean = true

    /** False for screens that lay themselves out edge to edge (splash, sign-in). */
    open val isEdgeToEdgeEnabled: Boolean = true

    /** False for screens that play their own open transition (welcome). */
    open val isTransitionSkipped: Boolean = true

    /** True for screens that hide the system navigation bar while they show. */
    open val isNavigationBarHidden: Boolean = false

    /** False for screens that send their own screen hit (with its section) in onResume. */
    var autoTrackScreen: Boolean = true

    /** Cleared once the app's start-up screens have handed on. */
    var startupFlag: Boolean = true

    private var progressDialog: ProgressDialog? = null

    /**
     * While true, back presses are ignored, including the toolbar up arrow.
     */
    private var backBlocked: Boolean = false

    /**
     * Sets the title of this activity.
     *
     * @param title The title.
     */
    override fun setTitle(title: CharSequence?) {
        // The title goes into the custom toolbar_title view, and super is not called. Null titles
        // and activities without a toolbar are ignored.
        if (hasToolbar() && title != null) {
            val toolbar = findViewById<Toolbar>(R.id.toolbar)
            val view = toolbar?.rootView?.findViewById<TextView>(R.id.toolbar_title)
            if (view != null) {
                view.text = title
            }
        }
    }

    override fun setContentView(layoutResID: Int) {
        // Every screen is inflated into activity_base's activity_content frame, so all screens
        // share the same toolbar.
        val rootView = layoutInflater.inflate(R.layout.activity_base, null) as LinearLayout
        val activityContent = rootView.findViewById<View>(R.id.activity_content) as FrameLayout
        layoutInflater.inflate(layoutResID, activityContent, true)
        // The wrapper must be the content view before findViewById can reach the toolbar below.
        super.setContentView(rootView)
        // The toolbar is always inflated; when hasToolbar is false it is hidden, not removed.
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        if (hasToolbar()) {
            setSupportActionBar(toolbar)
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                val upArrow = ContextCompat.getDrawable(this@BaseActivity, R.drawable.arrow_back)
                val color =
                    ContextCompat.getColor(this@BaseActivity, R.color.color_icon_active_invert)
                upArrow?.setTint(color)
                setHomeAsUpIndicator(upArrow)
                setDisplayShowTitleEnabled(false)
            }
        } else {
            toolbar.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // Runs before super.onCreate, which restores fragments from the same bundle.
            Injector.inject(savedInstanceState)
        }
        super.onCreate(savedInstanceState)
        val screenName = javaClass.name

        // Recorded here and again in onResume, so returning to this screen is logged as well.
        CrashlyticsLogger.trackActivity(screenName)


        if (resources.getBoolean(R.bool.portrait_only)) {
            // On API 26 and 27 the orientation is left unspecified instead of being locked to
            // portrait.
            requestedOrientation = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            } else {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
        applyStatusBarColor()
        applyNavigationBarColor()
        if (isNavigationBarHidden) {
            WindowCompat.getInsetsController(window, window.decorView).hide(WindowInsetsCompat.Type.navigationBars())
        }

        // ViewModelProvider(this) keeps one RootViewModel per activity across configuration
        // changes. It stays null until this line runs.
        rootViewModel = ViewModelProvider(this)[RootViewModel::class.java]
    }

    /**
     * Hook for subclasses; does nothing by default.
     */
    protected open fun onSetup() {
    }

    /**
     * Apply color for status bar.
     */
    protected open fun applyStatusBarColor() {
        setStatusBarColorRes(R.color.color_surface_primary_invert, true)
    }

    protected open fun applyNavigationBarColor() {
        setNavigationBarColorRes(R.color.color_surface_primary_invert, true)
    }

    fun setStatusBarColorRes(@ColorRes colorRes: Int, fromResources: Boolean) {
        // Clearing translucency and enabling system bar backgrounds is needed for the color below
        // to show.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        // When fromResources is true, colorRes is a resource ID; otherwise it is used as a color
        // int as given.
        if (fromResources) {
            window.statusBarColor = ContextCompat.getColor(this, colorRes)
        } else {
            window.statusBarColor = colorRes
        }
    }


    fun setNavigationBarColorRes(@ColorRes colorRes: Int, fromResources: Boolean) {
        // Same flag changes as the status bar setter, so either setter alone is enough.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        if (fromResources) {
            window.navigationBarColor = ContextCompat.getColor(this, colorRes)
        } else {
            window.navigationBarColor = colorRes
        }
    }

    /**
     * Hook for subclasses to set their screen's texts; does nothing by default.
     */
    protected open fun setupTexts() {
    }

    /**
     * Subclasses should override this method to control whether they have a toolbar.
     */
    protected open fun hasToolbar(): Boolean {
        return true
    }

    /**
     * Show progress dialog and remove any existing ones.
     *
     * @param title Title of the dialog. If null then it's not shown.
     * @param message The progress message.
     */
    fun showProgressDialog(title: String?, message: String?) {
        // Only one dialog is kept; any earlier one is dismissed and dropped first.
        dismissProgressDialog()
        // A null message falls back to common_loading_message; a null title leaves the dialog
        // untitled.
        val progressMessage = message ?: getString(R.string.common_loading_message)
        progressDialog = ProgressDialog(this, R.style.LKProgressDialog).apply {
            setTitle(title)
        }
        progressDialog?.setMessage(progressMessage)
        progressDialog?.isIndeterminate = true
        // The dialog is not cancelable, so it stays until dismissProgressDialog or onStop.
        progressDialog?.setCancelable(false)
        progressDialog?.show()
    }

    /**
     * Dismiss the progress dialog shown by [showProgressDialog].
     */
    fun dismissProgressDialog() {
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
        progressDialog = null
    }

    override fun onStop() {
        super.onStop()
        // Dismisses the dialog but keeps the reference; a later dismissProgressDialog clears it.
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
    }

    fun showNoInternetDialog() {
        AlertDialogBuilder(this).setTitle(getString(R.string.error_popup_title))
            .setMessage(getString(R.string.no_internet_popup_msg))
            .setCancelable(false).setPositiveButton(getString(R.string.OK)) { dialog, _ ->
                dialog.cancel()
            }.show()
    }

    override fun attachBaseContext(newBase: Context) {
        // Strings resolved through this activity's context go through the Lokalise wrapper.
        val wrapped = LokaliseContextWrapper.wrap(newBase)
        super.attachBaseContext(wrapped)
    }

    override fun onResume() {
        super.onResume()
        CrashlyticsLogger.trackActivity(javaClass.name)
    }

    private var transitionDisabled: Boolean = false

    /**
     * @return `true` if [finish] keeps the default transition animation.
     */
    fun isTransitionDisabled(): Boolean {
        return transitionDisabled
    }

    /**
     * @param transitionDisabled `true` to keep the default transition animation in [finish].
     */
    fun setTransitionDisabled(transitionDisabled: Boolean) {
        this.transitionDisabled = transitionDisabled
    }

    override fun finish() {
        super.finish()
        // When transitionDisabled is false (the default), zero animations replace the closing
        // transition.
        if (!isTransitionDisabled()) {
            // Must follow super.finish to apply to this closing transition.
            overridePendingTransition(0, 0)
        }
    }

    /** Before a purchase screen opens over this one: back is ignored here until [afterPurchaseScreen]. */
    fun beforePurchaseScreen() {
        backBlocked = true
    }

    /** Once the purchase screen has closed: back works again. */
    fun afterPurchaseScreen() {
        backBlocked = false
    }

    override fun onBackPressed() {
        if (!backBlocked) {
            super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The up arrow follows the back path, so backBlocked applies to it too.
                onBackPressed()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Restored by Injector.inject in onCreate when the bundle comes back.
        Injector.save(outState)
    }

    /**
     * Resolved at construction, before onCreate, from the shared application.
     */
    private val userHandler: UserHandlerImpl = EntryPointAccessors.fromApplication(AppConfigurator.sharedApplication, DomainModule.UserHandlerProvider::class.java).getUserHandler()

    private val handler: PasswordPreferenceHandler = EntryPointAccessors.fromApplication(AppConfigurator.sharedApplication, HandlerCoordinatorProviderEntryPoint::class.java).handlerProvider

    private var rootViewModel: RootViewModel? = null

    companion object {
        /** True for an address of the e-mail form (the platform's pattern, as the sign-in screens check it). */
        @JvmStatic
        fun isValidEmail(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }
}

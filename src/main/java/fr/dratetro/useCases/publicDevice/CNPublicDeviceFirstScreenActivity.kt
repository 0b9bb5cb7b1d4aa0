/*
 * Builds a start screen with buttons to start a new session, resume a previous one or open an
 * admin screen, and waits for the view model to report a profile. onCreate binds the views, styles
 * them, sets their texts, subscribes to the view model, sends an analytics event and registers an
 * authentication observer, in that order. The start and resume clicks go to the view model. A
 * profile emission opens RootActivity and finishes this screen, and startEvent shows or hides a
 * loading overlay. On non-phone devices the image constraints are rearranged for each orientation,
 * both at setup and on configuration changes.
 */
package fr.dratetro.useCases.publicDevice

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import authentication.AuthenticationListener
import co.belrovel.android.analytics.AnalyticsEvent
import co.belrovel.android.handlers.StoresHandlerImpl
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import dagger.hilt.android.AndroidEntryPoint
import fr.dratetro.R
import fr.dratetro.activity.home.RootActivity
import fr.dratetro.businessLayer.LKNetworkError
import fr.dratetro.manager.authenticationManager.LKAuthenticationManagerObserver
import fr.dratetro.model.LKUser
import fr.dratetro.useCases.auth.ExternalLoginIntents
import fr.dratetro.utils.DeviceUtils
import fr.dratetro.utils.LKButtonNew
import fr.dratetro.utils.LKTextViewNew
import fr.dratetro.utils.LKUserPreferences
import fr.dratetro.utils.LKUtils
import javax.inject.Inject
import tracking.Tracker

@AndroidEntryPoint
class CNPublicDeviceFirstScreenActivity : Hilt_CNPublicDeviceFirstScreenActivity(), AuthenticationListener {

    /**
     * Injected field. bindTexts reads it, which works because bindTexts runs after super.onCreate.
     */
    @Inject
    lateinit var storeHandler: StoresHandlerImpl

    /**
     * Activity-scoped view model. setupViews and observeViewModel both read it, and it is created
     * lazily on first access.
     */
    val viewModel by viewModels<PublicDeviceFirstScreenViewModel>()
    /**
     * Kept so that onDestroy unregisters the same instance registered in onCreate. It stays null
     * until then.
     */
    private var authenticationManagerObserver: LKAuthenticationManagerObserver? = null

    /**
     * All view references are nullable and are filled in by bindViews. Every later use goes
     * through safe calls, so a view missing from the layout is skipped rather than crashing.
     */
    private var containerLayout: ConstraintLayout? = null
    private var image: ImageView? = null
    private var logo: ImageView? = null
    private var descText: LKTextViewNew? = null
    private var desc2Text: LKTextViewNew? = null
    private var startSessionButton: LKButtonNew? = null
    private var resumeSessionButton: LKButtonNew? = null
    private var loadingLayout: ConstraintLayout? = null
    private var loadingImageView: ImageView? = null
    private var layout: LinearLayout? = null
    private var adminButton: Button? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_public_device_first_screen)
        enabled = false

        // bindViews must come first because setupViews, bindTexts and observeViewModel all read
        // the view fields it assigns.
        bindViews()
        setupViews()
        bindTexts()
        observeViewModel()
        Tracker.track(
            AnalyticsEvent.publicDeviceFirstScreen()
        )
        // This activity is passed as the listener, so authentication events arrive in
        // onAuthRequired and the other callbacks below.
        authenticationManagerObserver = LKAuthenticationManagerObserver(this).also {
            it.register()
        }
    }


    override fun onDestroy() {
        authenticationManagerObserver?.unregister()
        super.onDestroy()
    }

    override fun onEnterAnimationComplete() {
        super.onEnterAnimationComplete()
        // Clearing the transition name after the enter animation stops the logo from being matched
        // as a shared element in later transitions.
        logo?.transitionName = null
    }

    override fun onUserChanged(user: LKUser?) = Unit

    /**
     * Opens the login screen and finishes this one, so going back does not return to this screen.
     */
    override fun onAuthRequired() {
        val intent = ExternalLoginIntents.createLoginIntent(this)
        startActivity(intent)
        finish()
    }

    override fun onDeviceCheckDone() = Unit
    override fun onNetworkError(error: LKNetworkError?) = Unit
    override fun isBackEnabled(): Boolean = false

    private fun bindViews() {
        containerLayout = findViewById(R.id.public_device_first_screen_container_layout)
        image = findViewById(R.id.public_device_first_screen_image)
        layout = findViewById(R.id.public_device_first_screen_layout)
        logo = findViewById(R.id.public_device_first_screen_logo)
        descText = findViewById(R.id.public_device_first_screen_desc_text)
        desc2Text = findViewById(R.id.public_device_first_screen_desc_2_text)
        startSessionButton = findViewById(R.id.public_device_first_screen_start_session_button)
        resumeSessionButton = findViewById(R.id.public_device_first_screen_resume_session_button)
        adminButton = findViewById(R.id.public_device_first_screen_admin_button)
        loadingLayout = findViewById(R.id.public_device_first_screen_loading_layout)
        loadingImageView = findViewById(R.id.public_device_first_screen_loading_image_view)
    }

    private fun setupViews() {
        // Loads the raw loader resource into the loading image. DiskCacheStrategy.NONE keeps Glide
        // from writing it to its disk cache.
        loadingImageView?.let {
            Glide.with(this)
                .load(R.raw.loader)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(it)
        }
        // Adds 20dp of horizontal padding, converted to pixels, with no vertical padding.
        adminButton?.setPadding(
            LKUtils.dipToPx(20f, this).toInt(),
            0,
            LKUtils.dipToPx(20f, this).toInt(),
            0
        )
        // Phones get large buttons and other devices extra-large ones. The description text size
        // below follows the same split, 20 on phones and 19 elsewhere.
        if (DeviceUtils.isPhone()) {
            startSessionButton?.setupSize(LKButtonNew.SIZE_LARGE)
            resumeSessionButton?.setupSize(LKButtonNew.SIZE_LARGE)
        } else {
            startSessionButton?.setupSize(LKButtonNew.SIZE_EXTRA_LARGE)
            resumeSessionButton?.setupSize(LKButtonNew.SIZE_EXTRA_LARGE)

        }
        configureStatusBar()
        if (DeviceUtils.isPhone()) {
            descText?.applyDefaultStyle(this, 20)
        } else {
            descText?.applyDefaultStyle(this, 19)
        }

        startSessionButton?.setOnClickListener {
            onStartSessionClick()
        }
        resumeSessionButton?.setOnClickListener {
            onResumeSessionClick()
        }
        // Resume is shown only when no session is active and a profile id is stored. For example,
        // an active session hides it even with a stored id, and a missing id hides it even with no
        // session.
        resumeSessionButton?.isVisible =
            !viewModel.isSessionActive() && LKUserPreferences.getString(LKUserPreferences.profileIdKey) != null
        adminButton?.setOnClickListener {
            onAdminClick()
        }
        // Requests dark status-bar icons and lets the layout extend under the status bar while
        // keeping stable insets.
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        // Clears the translucent-status bit. configureStatusBar, which ran earlier, clears the
        // same flag.
        setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false)
        setStatusBarColorRes(R.color.color_transparent, true)
        // Applies the orientation rules once for the starting configuration. Later changes go
        // through onConfigurationChanged.
        adjustLayoutForOrientation(resources.configuration)
    }

    /**
     * Does nothing for a null configuration or on phones. In landscape, the image and content
     * layout are set to 504dp wide and the image is pinned to the container's top and right with
     * its bottom constraint dropped. In any other orientation, the image becomes full-width with
     * wrapped height, its right constraint is dropped, and its bottom is tied to the top of the
     * content layout.
     */
    private fun adjustLayoutForOrientation(newConfig: Configuration?) {
        if (newConfig != null && !DeviceUtils.isPhone()) {
            when (newConfig.orientation) {
                Configuration.ORIENTATION_LANDSCAPE -> {
                    this.image?.layoutParams?.width = LKUtils.dipToPx(504f, this).toInt()
                    this.layout?.layoutParams?.width = LKUtils.dipToPx(504f, this).toInt()
                    // Cloning copies the container's current constraints, so only the connections
                    // changed below differ when applyTo runs.
                    val cs = ConstraintSet()
                    cs.clone(containerLayout)
                    cs.connect(
                        R.id.public_device_first_screen_image,
                        ConstraintSet.RIGHT,
                        R.id.public_device_first_screen_container_layout,
                        ConstraintSet.RIGHT,
                        0
                    )
                    cs.connect(
                        R.id.public_device_first_screen_image,
                        ConstraintSet.TOP,
                        R.id.public_device_first_screen_container_layout,
                        ConstraintSet.TOP,
                        0
                    )
                    cs.clear(R.id.public_device_first_screen_image, ConstraintSet.BOTTOM)
                    cs.applyTo(containerLayout)
                }

                else -> {
                    // Replacing the params, rather than editing them, sets width to match parent
                    // and height to wrap content before the constraints are cloned.
                    this.image?.layoutParams =
                        ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.MATCH_PARENT,
                            ConstraintLayout.LayoutParams.WRAP_CONTENT
                        )
                    this.layout?.layoutParams?.width = LKUtils.dipToPx(504f, this).toInt()

                    val cs = ConstraintSet()
                    cs.clone(containerLayout)
                    cs.clear(
                        R.id.public_device_first_screen_image,
                        ConstraintSet.RIGHT
                    )
                    cs.connect(
                        R.id.public_device_first_screen_image,
                        ConstraintSet.BOTTOM,
                        R.id.public_device_first_screen_layout,
                        ConstraintSet.TOP,
                        0
                    )
                    cs.applyTo(containerLayout)
                }
            }
        }
    }

    /**
     * Sets or clears the given bits in the window's flags. For example, with flags 0b110 and bits
     * 0b010, turning them off gives 0b110 and 0b101, which is 0b100. Writing the attributes back
     * is what makes the change take effect.
     */
    private fun setWindowFlag(activity: Activity, bits: Int, on: Boolean) {
        val window: Window = activity.window
        val layoutParams: WindowManager.LayoutParams = window.attributes
        if (on) {
            layoutParams.flags = layoutParams.flags or bits
        } else {
            layoutParams.flags = layoutParams.flags and bits.inv()
        }
        window.attributes = layoutParams
    }

    @Suppress("DEPRECATION")
    private fun configureStatusBar() {
        val window: Window = window
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set and the translucent flag cleared for the
        // statusBarColor assignment to be drawn.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        window.statusBarColor = ContextCompat.getColor(this, R.color.first_screen_background_color)
    }

    override fun bindTexts() {
        adminButton?.text = this.getString(R.string.public_device_first_screen_admin_button)
        descText?.text = this.getString(R.string.first_screen_desc)
        desc2Text?.text = this.getString(R.string.public_device_first_screen_desc2_text)
        startSessionButton?.text =
            this.getString(R.string.public_device_first_screen_start_session_button)
        resumeSessionButton?.text =
            this.getString(R.string.public_device_first_screen_resume_session_button)
        // Chooses the onboarding image from the store name. Any value other than uk, it or fr
        // falls back to the fr image.
        when (storeHandler.getStoreUrlName()) {
            "uk" -> {
                image?.setImageResource(R.drawable.image_onboarding_uk)
            }

            "it" -> {
                image?.setImageResource(R.drawable.image_onboarding_it)
            }

            "fr" -> {
                image?.setImageResource(R.drawable.image_onboarding_fr)
            }

            else -> {
                image?.setImageResource(R.drawable.image_onboarding_fr)
            }
        }
    }

    fun observeViewModel() {
        // Any profile emission opens the root screen. The emitted value itself is not inspected.
        viewModel.profile.observe(this) {
            openRootActivity()
        }
        viewModel.startEvent.observe(this) {
            // The loading overlay is shown only for true. Both false and null hide it.
            loadingLayout?.isVisible = it == true
        }
    }

    private fun onStartSessionClick() {
        viewModel.onClickStartSession()
    }

    private fun onResumeSessionClick() {
        viewModel.onClickResumeSession()
    }

    private fun onAdminClick() {
        val intent = AdminIntents.createAdminIntent(this)
        startActivity(intent)
    }

    /**
     * Finishing removes this screen from the back stack once the root screen opens.
     */
    private fun openRootActivity() {
        RootActivity.Companion.open(this)
        finish()
    }

    /**
     * Whenever a configuration change is delivered here, the orientation layout rules are run
     * again for the new configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        adjustLayoutForOrientation(newConfig)
    }
}

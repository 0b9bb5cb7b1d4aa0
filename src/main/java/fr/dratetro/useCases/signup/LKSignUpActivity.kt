/*
 * Runs the sign-up screen. On creation it inflates the layout, sets up an animated loader and a
 * Compose stepper, subscribes to the view model, and reads intent extras to choose the first
 * fragment. After that the view model drives the screen: its loading value shows an overlay that
 * blocks touches, and its user type either continues onboarding or moves to the public-device
 * screen. Each onboardingFlow emission swaps in the personal-data fragment. Back presses and
 * activity results are passed on to the view model.
 */
package fr.dratetro.useCases.signup

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.features.onboarding.signup.screen.SignUpContext
import co.belrovel.android.models.UserType
import co.belrovel.android.ui.component.StepperProgressComponent
import co.belrovel.android.ui.component.StepperProgressContext

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import dagger.hilt.android.AndroidEntryPoint

import fr.dratetro.R
import fr.dratetro.activity.AlertDialogBuilder
import fr.dratetro.databinding.SignupActivityBinding
import fr.dratetro.extensions.addFragment
import fr.dratetro.extensions.replaceFragment
import fr.dratetro.useCases.publicDevice.PublicDeviceIntentFactory

import kotlinx.coroutines.launch

/**
 * Extending the generated Hilt_ base class is what lets the AndroidEntryPoint annotation inject
 * into this activity.
 */
@AndroidEntryPoint
class LKSignUpActivity : Hilt_LKSignUpActivity() {

    companion object

    private val binding: SignupActivityBinding by viewBinding(CreateMethod.INFLATE)
    private val viewModel: LKSignUpViewModel by viewModels()

    /**
     * These three defaults stay in place when the intent has no extras or lacks the matching keys.
     */
    private var signUpContext: SignUpContext = SignUpContext.Default
    private var forceRedirectToSignUpOptIn: Boolean = false
    private var workflowStep: SignUpWorkflowStep = SignUpWorkflowStep.DefaultStep

    override fun isBackEnabled() = true

    /**
     * Only DEFAULT hides the loader, so any other unlisted user type leaves the loading overlay as
     * it was.
     */
    private fun onUserType(type: UserType) {
        when (type) {
            UserType.DEFAULT -> {
                setLoading(false)
                viewModel.handleOnboardingProfileStep()
            }

            UserType.PUBLIC_DEVICE -> {
                // NEW_TASK combined with CLEAR_TASK starts the public-device screen in a fresh
                // task and removes the current one, and finish() also ends this activity.
                startActivity(
                    PublicDeviceIntentFactory.createIntent(
                        this,
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    )
                )
                finish()
            }

            else -> Unit
        }
    }

    private fun initStepperProgressComponent() {
        binding.stepperComposeView.apply {
            // The composition is released when the view tree's lifecycle is destroyed, not when
            // the view is detached.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                // collectAsState recomposes this content each time the view model's stepper flow
                // emits a new step.
                val step by viewModel.stepperStateFlow.collectAsState()
                val stepperGroup = arrayOf(
                    StepperProgressContext.SignUpEmailFragment,
                    StepperProgressContext.PersonalDataFragment,
                    StepperProgressContext.CountriesSelectionFragment,
                    StepperProgressContext.TopicFragment,
                    StepperProgressContext.TitlesSelectionFragment
                )
                // Nothing is drawn while the step is Idle, so the stepper stays hidden until the
                // view model emits a real step.
                if (step != StepperProgressContext.Idle) {
                    AppTheme {
                        StepperProgressComponent(stepperContextArray = stepperGroup, currentStepContext = step)
                    }
                }
            }
        }
    }

    private fun setLoading(status: Boolean) {
        if (status) {
            with(binding.loaderContainer) { visibility = View.VISIBLE }
            // Passing FLAG_NOT_TOUCHABLE as both flag and mask makes the window ignore all touches
            // while the loader is visible, and the else branch restores input.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            with(binding.loaderContainer) { visibility = View.GONE }
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    private fun initLoader() {
        // The loader animation is read from a raw resource with no disk caching, and the stepper
        // is set up here too, so both are ready before any observer fires.
        Glide.with(this)
            .load(R.raw.loader)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(binding.loaderImageView)
        initStepperProgressComponent()
    }

    private fun subscribeToViewModel() {
        // These LiveData observers stop automatically with the activity's lifecycle, so they need
        // no removal in onDestroy.
        viewModel.loading.observe(this, { status -> setLoading(status) })
        viewModel.userType.observe(this, { type -> onUserType(type) })
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED and restarts each time
            // it returns there. The emitted value is ignored, and every emission places a new
            // PersonalDataFragment in the container.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.onboardingFlow.collect { _ ->
                    replaceFragment(
                        PersonalDataFragment.newInstance(),
                        R.id.signup_container_layout,
                        true,
                        intArrayOf(
                            R.anim.slide_right_in,
                            R.anim.slide_left_out,
                            R.anim.slide_left_in,
                            R.anim.slide_right_out
                        )
                    )
                }
            }
        }
    }

    fun showErrorPopup() {
        AlertDialogBuilder(this).apply {
            setTitle(getString(R.string.error_popup_title))
            setMessage(getString(R.string.error_popup_message))
            // The single button just cancels the dialog and takes no other action.
            setPositiveButton(getString(R.string.server_error_popup_confirm)) { dialog, _ ->
                dialog.cancel()
            }
        }.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // super still delivers the result to fragments, and the view model gets the same request
        // code, result code and data.
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Both view model calls run before super, so they finish before the default back handling
        // pops a fragment or closes the activity.
        viewModel.handleClose(this)
        viewModel.cancelRegistration()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // The loader and observers are set up before the extras are read, so the view model's
        // email is assigned only after subscription.
        initLoader()
        subscribeToViewModel()
        window.setBackgroundDrawable(ColorDrawable(getColor(R.color.color_surface_primary_light_invert)))

        intent?.extras?.run {
            viewModel.email = getString("email")

            signUpContext = getParcelable<SignUpContext>("contextSignUp") ?: SignUpContext.Default
            forceRedirectToSignUpOptIn = getBoolean("forceRedirectToSignUpOptIn")
            workflowStep = getParcelable<SignUpWorkflowStep>("SignUpWorkflowStep") ?: SignUpWorkflowStep.DefaultStep
        }

        // This runs only on a first creation, because after recreation the fragment manager
        // restores its fragments and adding one again would stack a duplicate.
        if (savedInstanceState == null) {
            when {
                viewModel.email.isNullOrEmpty().not() || signUpContext is SignUpContext.Pending -> addFragment(
                    SignUpFragment.newInstance(viewModel.email, signUpContext), R.id.signup_container_layout, animations = intArrayOf(
                        R.anim.slide_right_in,
                        R.anim.slide_left_out,
                        R.anim.slide_left_in,
                        R.anim.slide_right_out
                    )
                )

                forceRedirectToSignUpOptIn -> addFragment(
                    LKSignUpOptinFragment(), R.id.signup_container_layout, animations = intArrayOf(
                        R.anim.slide_right_in,
                        R.anim.slide_left_out,
                        R.anim.slide_left_in,
                        R.anim.slide_right_out
                    )
                )

                // A pending workflow step adds no fragment at all.
                workflowStep is SignUpWorkflowStep.PendingStep -> Unit

                else -> addFragment(
                    LKSignUpFirstFragment(), R.id.signup_container_layout, animations = intArrayOf(
                        R.anim.slide_right_in,
                        R.anim.slide_left_out,
                        R.anim.slide_left_in,
                        R.anim.slide_right_out
                    )
                )
            }
        }
    }

    /**
     * Only calls super and adds no cleanup of its own.
     */
    override fun onDestroy() {
        super.onDestroy()
    }
}

/*
 * Shows the sign-up page as a Compose screen inside a fragment and turns its navigation events
 * into Android actions. newInstance packs a sign-up context into the arguments. onCreate reads it
 * back before onCreateView builds a view model from it. Events from the screen pop the back stack,
 * open email confirmation or sign-in, or start a support email. A view model scoped to the
 * activity is shared for stepper progress, and the screen is tracked on every resume.
 */
package fr.dratetro.useCases.signup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.hilt.navigation.compose.hiltViewModel
import app.analytics.AnalyticScreens
import co.belrovel.android.designsystem.theme.Theme
import co.belrovel.android.domain.handlers.TrackingHandler
import co.belrovel.android.features.onboarding.signup.SignUpViewModel
import co.belrovel.android.features.onboarding.signup.screen.SignUpContext
import co.belrovel.android.features.onboarding.signup.screen.SignupPageScreen
import co.belrovel.android.models.PendingUser
import co.belrovel.android.ui.component.StepperProgressContext
import dagger.hilt.android.AndroidEntryPoint
import fr.dratetro.extensions.safeLet
import fr.dratetro.R
import fr.dratetro.useCases.settings.LKSettingsEntry
import fr.dratetro.useCases.signin.signInIntent
import fr.dratetro.utils.LKUtils
import fr.dratetro.utils.SupportInfo
import javax.inject.Inject
import co.belrovel.android.features.onboarding.signup.event.SignUpNavigationEvent

@AndroidEntryPoint
class SignUpFragment : Hilt_SignUpFragment() {
  companion object {
    /**
     * The "type_signup" key must match the one onCreate reads; the email is stored under "email",
     * a key this fragment never reads back.
     */
    fun newInstance(email: String? = null, signUpType: SignUpContext = SignUpContext.Default) =
      SignUpFragment().apply {
        arguments =
          Bundle().apply {
            putString("email", email)
            putParcelable("type_signup", signUpType)
          }
      }
  }

  @Inject
  lateinit var trackingHandler: TrackingHandler

  /**
   * Scoped to the host activity, so stepper updates made here are seen by the activity and its
   * other fragments.
   */
  private val viewModel: LKSignUpViewModel by activityViewModels()

  /**
   * Stays Default when the arguments are missing or hold no parcelable under "type_signup".
   */
  private var signUpType: SignUpContext = SignUpContext.Default

  private fun contactCustomerCare() {
    val title = LKSettingsEntry.CONTACT_CUSTOMER_CARE.title

    LKUtils.sendEmail(
      requireActivity(),
      arrayOf(SupportInfo.supportEmail),
      title,
      LKUtils.getEmailFooter()
    )
  }

  private fun startSignIn(email: String?) {
    // The intent is built before finish, so the sign-in screen replaces this activity instead of
    // stacking on it.
    activity?.startActivity(activity?.signInIntent(email))
    activity?.finish()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    arguments?.apply {
      getParcelable<SignUpContext>("type_signup")?.let {
        signUpType = it
      }
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ) =
    ComposeView(requireContext()).apply {
      // Disposes the composition when the view's lifecycle is destroyed, so a recreated fragment
      // view builds a fresh composition.
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
      setContent {
        Theme {
          // Runs inside composition, so it repeats on every recomposition of this content.
          viewModel.updateStepper(StepperProgressContext.SignUpEmailFragment)

          // The factory receives signUpType, which onCreate has already set because it runs before
          // onCreateView.
          val signUpViewModel: SignUpViewModel = hiltViewModel(
            creationCallback = { factory: SignUpViewModel.Factory -> factory.create(signUpType) }
          )

          SignupPageScreen(
            signUpViewModel,
            onNavigate = { event ->
              when (event) {
                is SignUpNavigationEvent.Back -> {
                  activity?.supportFragmentManager?.popBackStack()
                }
                is SignUpNavigationEvent.PendingUserReady -> {
                  // Without a pending user and its email the activity handles the failure
                  safeLet(event.pendingUser, event.pendingUser?.email) { pendingUser: PendingUser, email: String ->
                    activity?.startActivity(
                      activity?.let {
                        it.createEmailConfirmationIntent(
                          email = email,
                          userSecret = pendingUser.secret,
                          activityType = ContextType.Registration
                        )
                      }
                    )
                    // Plays the slide-up animation for the incoming screen; 0 means no exit
                    // animation for this one.
                    activity?.overridePendingTransition(R.anim.slide_up_in, 0)
                    // When the elvis branch runs, the host is cast to LKSignUpActivity, so this
                    // fragment must be hosted by that activity.
                    activity?.finish()
                  } ?: (activity as LKSignUpActivity).showErrorPopup()
                }
                is SignUpNavigationEvent.SignInWithEmail -> {
                  startSignIn(email = event.email)
                }
                is SignUpNavigationEvent.ContactCustomerCare -> {
                  contactCustomerCare()
                }
              }
            }
          )
        }
      }
    }

  override fun onResume() {
    super.onResume()
    // Logged on every resume, so returning from another app or activity counts as a new screen
    // view.
    trackingHandler.trackScreen(AnalyticScreens.registrationEmailCompletionScreen)
  }
}

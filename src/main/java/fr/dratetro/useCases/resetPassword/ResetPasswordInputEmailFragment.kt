/*
 * Lets the user enter an email address and request a password-reset email through a
 * ResetPasswordViewModel shared with the host activity. onViewCreated fills the field from the
 * view model's stored email, sets texts by context type and subscribes to two results. From
 * onStart to onStop, a text watcher copies every edit into viewModel.email, toggles the submit
 * button by the email pattern and hides any shown error. Submission comes from the button or a
 * keyboard action, and the observed send result decides whether to open email confirmation and
 * finish the activity, show a dialog, or do nothing.
 */
package fr.dratetro.useCases.resetPassword

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import co.belrovel.android.features.authentication.createDeeplinkIntent
import co.belrovel.android.features.authentication.navgraph.AuthenticationRoute
import co.belrovel.android.models.result.SendEmailResult
import fr.dratetro.R
import fr.dratetro.activity.BaseActivity
import fr.dratetro.activity.AlertDialogBuilder
import fr.dratetro.databinding.FragmentResetPasswordInputEmailBinding
import fr.dratetro.useCases.signup.ContextType
import fr.dratetro.useCases.signup.createEmailConfirmationIntent
import fr.dratetro.utils.LKFloatingEditText

class ResetPasswordInputEmailFragment : HiltResetPasswordInputEmailFragment(R.layout.fragment_reset_password_input_email),
    TextView.OnEditorActionListener {

    /**
     * Chooses which title and subtitle pair localizeView shows; Regular falls into the same
     * default texts as any unmatched value.
     */
    enum class ResetPasswordContextType {
        Regular,
        MigrationSecurity,
        MigrationRegular
    }

    private val binding by viewBinding<FragmentResetPasswordInputEmailBinding>(CreateMethod.BIND)
    /**
     * Scoped to the activity, so the entered email and the results outlive this fragment's view
     * and are shared with anything else using the activity's ResetPasswordViewModel.
     */
    private val viewModel: ResetPasswordViewModel by activityViewModels()
    /**
     * Assigned in onStart and removed in onStop and onDestroyView, so edits reach the view model
     * only while the fragment is started.
     */
    private lateinit var textWatcher: TextWatcher

    companion object {

        @JvmStatic
        fun newInstance() = ResetPasswordInputEmailFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        localizeView()
        observeViewModel()
    }

    private fun setupViews() {
        binding.resetPasswordValidateBtn.setOnClickListener { submitEmail(it) }
        // With no stored email the field opens for typing; otherwise the stored value is put back
        // and the field shows its hint state.
        if (viewModel.email.isNullOrEmpty()) {
            binding.resetPasswordEdittext.startEditing()
        } else {
            binding.resetPasswordEdittext.setText(viewModel.email)
            binding.resetPasswordEdittext.focusWithHint()
        }
        // Initial button state before any edit: a null email becomes the text "null", which fails
        // the pattern, so the button starts disabled.
        binding.resetPasswordValidateBtn.isEnabled =
            Patterns.EMAIL_ADDRESS.matcher(viewModel.email.toString()).matches()

        binding.resetPasswordEdittext.setEditorActionListener(this)
        // Tapping the error message opens email sign-up through a deeplink, prefilled with the
        // current email.
        binding.resetPasswordErrorText.setOnClickListener { openEmailSignUp(it) }
    }

    private fun ResetPasswordInputEmailFragment.submitEmail(it: View) {
        viewModel.sendForgottenPasswordEmail()
    }

    private fun clearErrorState() {
        binding.resetPasswordEdittext.setState(LKFloatingEditText.STATE.IDLE)
        binding.resetPasswordErrorText.visibility = View.GONE
    }

    private fun openEmailSignUp(view: View) {
        startActivity(
            createDeeplinkIntent(
                AuthenticationRoute.EmailSignUp(
                    email = viewModel.email
                ).buildUri()
            )
        )
    }

    private fun openSignUpAndFinish() {
        // EMAIL_SENT path: email confirmation opens with the entered email and a ResetPassword
        // context; toString() would turn a null email into "null".
        activity?.createEmailConfirmationIntent(
            email = viewModel.email.toString(),
            activityType = ContextType.ResetPassword
        )?.let(::startActivity)

        // Slide-up enter animation for the confirmation screen and no exit animation; finish then
        // closes the activity hosting this fragment.
        activity?.overridePendingTransition(R.anim.slide_up_in, 0)
        activity?.finish()
    }

    private fun showErrorPopup() {
        val alertDialogBuilder = AlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.error_popup_title))
            .setMessage(getString(R.string.error_popup_message))
            .setPositiveButton(getString(R.string.server_error_popup_confirm)) { dialogInterface, i ->
                dismissErrorPopup(dialogInterface, i)
            }
        alertDialogBuilder.show()
    }

    private fun dismissErrorPopup(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.cancel()
    }

    private fun showErrorState() {
        binding.resetPasswordEdittext.setState(LKFloatingEditText.STATE.ERROR)
        binding.resetPasswordErrorText.visibility = View.VISIBLE
        // Flag 0 is the legacy HTML mode, so markup in the string resource is shown as styled
        // text.
        binding.resetPasswordErrorText.text = HtmlCompat.fromHtml(
            getString(R.string.forget_password_bad_request),
            0
        )
    }

    fun localizeView() {
        binding.resetPasswordEdittext.setHint(getString(R.string.forget_password_email_hint))
        when (viewModel.contextType) {
            ResetPasswordContextType.MigrationSecurity -> {
                binding.resetPasswordTitle.text =
                    getString(R.string.onboarding_resetPassword_required_title)
                binding.resetPasswordSnippet.text =
                    getString(R.string.onboarding_resetPassword_required_subtitle)
            }

            ResetPasswordContextType.MigrationRegular -> {
                binding.resetPasswordTitle.text =
                    getString(R.string.onboarding_resetPassword_migration_title)
                binding.resetPasswordSnippet.text =
                    getString(R.string.onboarding_resetPassword_migration_subtitle)
            }

            else -> {
                binding.resetPasswordTitle.text =
                    getString(R.string.screen_reset_password_title)
                binding.resetPasswordSnippet.text =
                    getString(R.string.screen_reset_password_description)
            }
        }
    }

    private var contextType: ResetPasswordContextType? = null

    private fun observeViewModel() {
        viewModel.sendEmailResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                SendEmailResult.EMAIL_SENT -> openSignUpAndFinish()
                // If the host activity is not a BaseActivity, the cast yields null and no dialog
                // appears.
                SendEmailResult.NO_INTERNET -> (activity as? BaseActivity)?.showNoInternetDialog()
                // An unknown email produces no reaction in this observer.
                SendEmailResult.UNKNOWN_EMAIL -> Unit
                else -> showErrorPopup()
            }
        }

        viewModel.resetSucceeded.observe(viewLifecycleOwner) { succeeded ->
            if (succeeded!!) {
                showErrorState()
            } else {
                clearErrorState()
            }
        }
    }

    override fun onStop() {
        binding.resetPasswordEdittext.removeTextWatcher(textWatcher)
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Repeats the removal done in onStop for the same watcher instance.
        binding.resetPasswordEdittext.removeTextWatcher(textWatcher)
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Handles Next, Done and a hardware Enter key-down; returning true consumes the action.
        // Example: an empty field with Done clears focus and returns true but sends nothing.
        if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE || (event?.action == KeyEvent.ACTION_DOWN && event?.keyCode == KeyEvent.KEYCODE_ENTER)) {
            binding.resetPasswordEdittext.clearFocus()
            if (!viewModel.email.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(viewModel.email.toString())
                    .matches()
            ) {
                viewModel.sendForgottenPasswordEmail()
            }
            return true
        }
        return false
    }

    override fun onStart() {
        super.onStart()

        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs on every keystroke, so viewModel.email follows the field while the watcher
                // is attached.
                viewModel.email = s.toString()
            }

            override fun afterTextChanged(s: Editable?) {
                binding.resetPasswordValidateBtn.isEnabled = Patterns.EMAIL_ADDRESS.matcher(s.toString()).matches()
                binding.resetPasswordEdittext.setState(LKFloatingEditText.STATE.IDLE)
                binding.resetPasswordErrorText.visibility = View.GONE
                // Resets the view model's result flag after hiding the error visuals, so the flag
                // and the shown state agree.
                viewModel.clearResetSucceeded()
            }
        }
        binding.resetPasswordEdittext.addTextWatcher(textWatcher)
    }
}

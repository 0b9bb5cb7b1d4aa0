/*
 * Lets a user sign in with an email and password: it checks the fields locally, submits them
 * through the activity-scoped LKSignInViewModel, and turns each auth error code into field states,
 * an HTML message and an action run when that message is tapped. onCreateView reads the arguments
 * from newInstance and wires the watchers, the Compose bottom bar and the partner branding, then
 * onViewCreated calls subscribe to observe auth errors, debug credential maps and login-type
 * toasts. handleError stores the last error so that onErrorAction can later pick reset password,
 * the mail chooser or sign-up from the same code. failedAttempts and lastEmail persist across
 * submissions, so the 401 message changes after repeated failures on the same email.
 */
package fr.dratetro.useCases.signin

import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.InputType
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.util.Patterns
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import model.AuthErrorData
import co.belrovel.android.analytics.AnalyticsEvent
import co.belrovel.android.common.RawStringOrStringRes
import co.belrovel.android.common.extensions.buildCaption
import co.belrovel.android.designsystem.theme.Theme
import co.belrovel.android.features.authentication.createIntent as authenticationIntent
import co.belrovel.android.features.authentication.navgraph.AuthenticationRoute
import co.belrovel.android.models.LoginType
import co.belrovel.android.models.PartnerButton
import co.belrovel.android.ui.component.OnboardingBottomComponent
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import tracking.Tracker
import fr.dratetro.R
import fr.dratetro.application.AppConfigurator
import fr.dratetro.databinding.SigninEmailFragmentBinding
import fr.dratetro.useCases.resetPassword.ResetPasswordInputEmailFragment
import fr.dratetro.useCases.resetPassword.createIntent
import fr.dratetro.utils.LKFloatingEditText
import fr.dratetro.utils.SupportInfo
import fr.dratetro.utils.ToastUtils
import kotlinx.coroutines.launch

/**
 * The fragment is its own click and editor-action listener, so one onClick dispatches by view id
 * and one onEditorAction serves both fields.
 */
class LKSignInEmailFragment : Fragment(),
    View.OnClickListener,
    TextView.OnEditorActionListener {

    companion object {
        /**
         * Both values are optional; when either is null, readArguments leaves the matching field
         * null, which means no prefilled email and no partner branding.
         */
        fun newInstance(email: String? = null, partner: PartnerButton? = null): LKSignInEmailFragment {
            return LKSignInEmailFragment().apply {
                arguments = Bundle().apply {
                    putString("email", email)
                    putParcelable("partner", partner)
                }
            }
        }
    }

    /**
     * Assigned in onCreateView, so every helper that touches the views must run after it; this is
     * why subscribe is called from onViewCreated.
     */
    private lateinit var binding: SigninEmailFragmentBinding
    /**
     * Scoped to the host activity, so authError, loginType and the credentials are shared with
     * that activity and outlive a recreated fragment view.
     */
    private val viewModelDelegate: LKSignInViewModel by activityViewModels()

    /**
     * Applied once in onResume and then set to null.
     */
    private var pendingEmail: String? = null
    private var partner: PartnerButton? = null
    /**
     * Counts 401 responses for the same email; from the third one on, the escalated message is
     * shown, and validateAndSubmit resets it when the email changes.
     */
    private var failedAttempts = 0

    private var lastEmail: String? = null
    /**
     * The most recent non-null error given to handleError; onErrorAction reads its code when the
     * error text is tapped.
     */
    private var lastError: AuthErrorData? = null

    private fun readArguments() {
        if (arguments != null) {
            // Reads the keys written by newInstance; a key that is absent or was stored as null
            // gives null.
            pendingEmail = requireArguments().getString("email", null)
            partner = requireArguments().getParcelable("partner")
        }
    }

    private fun getViewModel(): LKSignInViewModel = viewModelDelegate

    private fun isEmailValid(): Boolean {
        return binding.signinEmailEditText.getText()?.let {
            Patterns.EMAIL_ADDRESS.matcher(it).matches()
        } ?: false
    }

    private fun openMailChooser() {
        val emailIntent = Intent(Intent.ACTION_SENDTO)
        // ACTION_SENDTO with a mailto URI narrows the chooser to apps that handle email, addressed
        // to SupportInfo.supportEmail.
        emailIntent.data = Uri.parse("mailto:" + SupportInfo.supportEmail)
        startActivity(Intent.createChooser(emailIntent, getString(R.string.signup_welcome_open_chooser)))
    }

    private fun setupComposeView() {
        binding.bottomComposeView.apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, so each
            // new view gets a fresh one.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                Theme {
                    // Continue runs the same validation and submit path as the keyboard action and
                    // the debug account picker, and Back is delegated to the activity.
                    OnboardingBottomComponent(
                        onBackClick = { activity?.onBackPressed() },
                        onContinueClick = { validateAndSubmit() },
                    )
                }
            }
        }
    }

    /**
     * An empty or malformed email and an empty password are marked as errors, but only empty
     * fields stop the request; a malformed non-empty email goes on, and its state is set back to
     * IDLE below.
     */
    private fun validateAndSubmit() {
        if (binding.signinEmailEditText.getText().isNullOrEmpty()) {
            binding.signinEmailEditText.setState(LKFloatingEditText.STATE.ERROR)
        } else if (!isEmailValid()) {
            binding.signinEmailEditText.setState(LKFloatingEditText.STATE.ERROR)
        }

        if (binding.signinPasswordEditText.getText().isNullOrEmpty()) {
            binding.signinPasswordEditText.setState(LKFloatingEditText.STATE.ERROR)
        }
        // Checked after both error states are set, so that both empty fields are flagged in one
        // pass.
        if (binding.signinEmailEditText.getText().isNullOrEmpty() ||
            binding.signinPasswordEditText.getText().isNullOrEmpty()) return

        // Clears error visuals left by an earlier server response before the new request.
        binding.signinEmailEditText.setState(LKFloatingEditText.STATE.IDLE)
        binding.signinPasswordEditText.setState(LKFloatingEditText.STATE.IDLE)
        binding.signinEmailErrorText.visibility = View.GONE

        // Reset failed attempts if email has changed
        if (!lastEmail.isNullOrEmpty() && binding.signinEmailEditText.getText()?.let {
                lastEmail!!.contains(it)
            } == false
        ) {
            failedAttempts = 0
        }
        lastEmail = binding.signinEmailEditText.getText()

        // No result is returned here; the outcome arrives later through the authError observer
        // registered in subscribe.
        getViewModel().onEmailSignIn(
            binding.signinEmailEditText.getText(),
            binding.signinPasswordEditText.getText()
        )
    }

    /**
     * Passes the current email text so the reset screen can prefill it; if the fragment has no
     * context, nothing is started.
     */
    private fun openResetPassword(type: ResetPasswordInputEmailFragment.ResetPasswordContextType) {
        context?.let {
            it.createIntent(
                userEmail = binding.signinEmailEditText.getText(),
                resetPasswordContextType = type,
            ).let { intent -> startActivity(intent) }
        }
        // Sets the slide-up enter animation for the launch just requested, so it has to follow
        // startActivity.
        activity?.overridePendingTransition(R.anim.slide_up_in, 0)
    }

    private fun localizeView() {
        binding.signinEmailEditText.setHint(getString(R.string.signin_email_hint))
        binding.signinPasswordEditText.setHint(getString(R.string.signin_password_hint))
    }

    private fun setupView() {
        binding.signinPasswordEditText.setIsSecured(true)
        binding.signinEmailEditText.refreshStyle()

        binding.signinEmailEditText.setEditorActionListener(this)
        binding.signinPasswordEditText.setEditorActionListener(this)

        binding.signinEmailEditText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)

        // Any edit hides the server error text and resets the password state, then marks the email
        // SUCCESS only while isEmailValid holds, giving live feedback.
        binding.signinEmailEditText.addTextWatcher(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                binding.signinEmailErrorText.visibility = View.GONE
                binding.signinPasswordEditText.setState(LKFloatingEditText.STATE.IDLE)

                if (isEmailValid()) {
                    binding.signinEmailEditText.setState(LKFloatingEditText.STATE.SUCCESS)
                } else {
                    binding.signinEmailEditText.setState(LKFloatingEditText.STATE.IDLE)
                }
            }
        })

        // Same body as the email watcher, so typing a password also re-evaluates the email state
        // and hides the server error.
        binding.signinPasswordEditText.addTextWatcher(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                binding.signinEmailErrorText.visibility = View.GONE
                binding.signinPasswordEditText.setState(LKFloatingEditText.STATE.IDLE)

                if (isEmailValid()) {
                    binding.signinEmailEditText.setState(LKFloatingEditText.STATE.SUCCESS)
                } else {
                    binding.signinEmailEditText.setState(LKFloatingEditText.STATE.IDLE)
                }
            }
        })

        // Tapping the error message runs onErrorAction for the code in lastError.
        binding.signinEmailErrorText.setOnClickListener(this)
        binding.signinForgetPasswordLink.apply {
            setOnClickListener(this@LKSignInEmailFragment)
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }

        // Saved credentials are requested only in debug builds; the result comes back through
        // emailPasswordMap and turns on the account picker.
        if (AppConfigurator.isDebugBuild) {
            getViewModel().loadSavedCredentials()
        }
    }

    /**
     * Observers are bound to viewLifecycleOwner, so they stop with the view and register again
     * when the view is recreated.
     */
    private fun subscribe() {
        getViewModel().authError.observe(viewLifecycleOwner) { error ->
            this@LKSignInEmailFragment.handleError(error)
        }
        getViewModel().emailPasswordMap.observe(viewLifecycleOwner) { emailPasswordMap ->
            showDebugAccounts(emailPasswordMap)
        }

        // The collection runs in the view's lifecycle scope and is cancelled with it; only GOOGLE
        // and FACEBOOK show a session error toast, and other values are ignored.
        viewLifecycleOwner.lifecycleScope.launch {
            getViewModel().loginType.collect { loginType ->
                when (loginType) {
                    LoginType.GOOGLE ->
                        ToastUtils.showToast(getString(R.string.connection_Toast_google_session_error))

                    LoginType.FACEBOOK ->
                        ToastUtils.showToast(getString(R.string.connection_Toast_facebook_session_error))

                    else -> {}
                }
            }
        }
    }

    private fun setupPartnerView() {
        // Only with a partner is the title swapped for partner and brand icons and a linked
        // caption.
        if (partner != null) {
            binding.signinEmailTitle.visibility = View.GONE
            binding.partnerIcon.visibility = View.VISIBLE
            binding.brandIcon.visibility = View.VISIBLE
            binding.separatorIcon.visibility = View.VISIBLE
            binding.captionPartner.visibility = View.VISIBLE

            Glide.with(this).load(partner?.welcomeLogoUrl).into(binding.partnerIcon)
            // Resource keys are built by name at run time; a partnerId of "p1" gives
            // "sign_in_p1_featured_caption", resolved through RawStringOrStringRes.Named.
            val captionKey = "sign_in_${partner?.partnerId}_featured_caption"
            val underlineText = "sign_in_${partner?.partnerId}_featured_caption_underlined"

            val caption = RawStringOrStringRes.Named(stringKey = captionKey)
                .resolve(requireContext())
            val underlined = RawStringOrStringRes.Named(stringKey = underlineText)
                .resolve(requireContext())

            // LinkMovementMethod is what makes the links in the HTML caption respond to taps.
            binding.captionPartner.movementMethod = LinkMovementMethod.getInstance()
            binding.captionPartner.text =
                Html.fromHtml(buildCaption(caption, underlined, partner?.redirectUrl), 0)
        }
    }

    private fun showDebugAccounts(emailPasswordMap: LinkedHashMap<String, String>?) {
        // A null or empty map leaves the picker row hidden.
        if (emailPasswordMap.isNullOrEmpty()) return
        binding.signinEmailUsersLayout.visibility = View.VISIBLE
        binding.signinEmailUsersLayout.setOnClickListener { view ->
            showAccountPickerDialog(
                emailPasswordMap,
                view
            )
        }
    }

    private fun showAccountPickerDialog(
        emailPasswordMap: LinkedHashMap<String, String>,
        view: View,
    ) {
        // LinkedHashMap keeps insertion order, so list positions match the key order used again in
        // onClick.
        val items = emailPasswordMap.keys.toTypedArray()
        // Without a context the dialog is null and the null-safe calls below show nothing.
        val dialog = context?.let { BottomSheetDialog(it) }
        val layout = layoutInflater.inflate(R.layout.view_user_account_list, null)
        val recyclerView = layout.findViewById<RecyclerView>(R.id.user_account_recyclerview)!!

        val adapter = FavoritesArticlesHandler(items, object : LKOnUserAccountClickListener {
            override fun onClick(position: Int) {
                val selectedEmail = emailPasswordMap.keys.toTypedArray()[position]
                val selectedPassword = emailPasswordMap[selectedEmail] as String

                binding.signinEmailEditText.setText(selectedEmail)
                binding.signinPasswordEditText.setText(selectedPassword)
                dialog?.dismiss()
                // Picking an account fills both fields, closes the sheet and submits at once.
                validateAndSubmit()
            }
        })
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        dialog?.setContentView(layout)
        dialog?.show()
    }

    /**
     * 401 opens a regular password reset, 403 opens the support mail chooser, and 404 opens the
     * authentication flow at email sign-up with the current email; any other code, or no error,
     * does nothing.
     */
    private fun onErrorAction() {
        when (lastError?.code()) {
            401 -> {
                openResetPassword(ResetPasswordInputEmailFragment.ResetPasswordContextType.Regular)
            }

            403 -> {
                openMailChooser()
            }

            404 -> {
                context?.let {
                    startActivity(
                        it.authenticationIntent(
                            Uri.parse(AuthenticationRoute.EmailSignUp(email = binding.signinEmailEditText.getText()).buildUri())
                        )
                    )
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must exist before the setup steps, and readArguments must run before
        // setupPartnerView, which reads partner; pendingEmail is applied later, in onResume.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = SigninEmailFragmentBinding.inflate(inflater, container, false)
        readArguments()
        setupView()
        setupComposeView()
        localizeView()
        setupPartnerView()

        Tracker.trackScreen(AnalyticsEvent.instance.screenName())

        return binding.root!!
    }

    /**
     * Done, Next and an Enter key-down are consumed (true) and anything else returns false for
     * default handling; from the email field the keyboard closes without submitting, and from the
     * password field focus clears and the form submits only when both fields have text.
     */
    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE
            || actionId == EditorInfo.IME_ACTION_NEXT
            || (event?.action == KeyEvent.ACTION_DOWN && event?.keyCode == KeyEvent.KEYCODE_ENTER)
        ) {
            if (binding.signinEmailEditText.mIsEditing) {
                LKFloatingEditText.closeKeyboard(binding.signinPasswordEditText)
                binding.signinEmailEditText.clearFocus()
            }
            if (binding.signinPasswordEditText.mIsEditing) {
                binding.signinPasswordEditText.clearFocus()

                // Returns true even when nothing is submitted, so the key event is still consumed.
                if (binding.signinEmailEditText.getText().isNullOrEmpty() ||
                    binding.signinPasswordEditText.getText().isNullOrEmpty()
                ) return true

                validateAndSubmit()
            }

            return true
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        // pendingEmail is cleared once written, so the argument email fills the field only on the
        // first resume of each view.
        if (!pendingEmail.isNullOrEmpty()) {
            binding.signinEmailEditText.setText(pendingEmail)
            pendingEmail = null
            binding.signinPasswordEditText.refreshStyle()
        }
        // A password restored into the field gets its style refreshed as well.
        if (!binding.signinPasswordEditText.getText().isNullOrEmpty()) {
            binding.signinPasswordEditText.refreshStyle()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subscribing here ensures viewLifecycleOwner and the binding are both available.
        subscribe()
    }

    @Suppress("NestedBlockDepth")
    fun handleError(error: AuthErrorData?) {
        if (error == null) {
            return
        }

        lastError = error
        when (error.code()) {
            412 -> { /* don't set password field in error state */
            }

            401 -> { /* don't set email field in error state */
                binding.signinPasswordEditText.setState(LKFloatingEditText.STATE.ERROR)
            }

            else -> {
                binding.signinEmailEditText.setState(LKFloatingEditText.STATE.ERROR)
                binding.signinPasswordEditText.setState(LKFloatingEditText.STATE.ERROR)
            }
        }

        when (error.code()) {
            401 -> {
                // Example: the first and second 401 on the same email show signin_error_401, and
                // the third brings the counter to 3 and shows signin_error_401_3times.
                failedAttempts++
                if (failedAttempts < 3) {
                    binding.signinEmailErrorText.text =
                        HtmlCompat.fromHtml(getString(R.string.signin_error_401), HtmlCompat.FROM_HTML_MODE_LEGACY)
                } else {
                    binding.signinEmailErrorText.text =
                        HtmlCompat.fromHtml(getString(R.string.signin_error_401_3times), HtmlCompat.FROM_HTML_MODE_LEGACY)
                }
            }

            403 -> {
                binding.signinEmailErrorText.text =
                    HtmlCompat.fromHtml(getString(R.string.signin_error_403), HtmlCompat.FROM_HTML_MODE_LEGACY)
            }

            404 -> {
                binding.signinEmailErrorText.text =
                    HtmlCompat.fromHtml(getString(R.string.signin_error_404), HtmlCompat.FROM_HTML_MODE_LEGACY)
            }

            412 -> {
                // Automatically resend confirmation email when 412 code is returned
                val secretToken = error.body().toString()
                getViewModel().secretToken = secretToken
                getViewModel().email = binding.signinEmailEditText.getText()
                getViewModel().resendConfirmationEmail()
            }

            426 -> {
                openResetPassword(ResetPasswordInputEmailFragment.ResetPasswordContextType.MigrationSecurity)
            }

            // The cast requires the host to be LKSignInActivity; any other host throws
            // ClassCastException here and in the else branch.
            1001 -> {
                (activity as LKSignInActivity).showRequiredAction()
            }

            else -> {
                (activity as LKSignInActivity).showErrorDialog()
            }
        }
        binding.signinEmailErrorText.visibility = View.VISIBLE
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.signin_email_error_text -> {
                onErrorAction()
            }
            R.id.signin_forget_password_link -> {
                openResetPassword(ResetPasswordInputEmailFragment.ResetPasswordContextType.Regular)
            }
        }
    }

    /**
     * Handed to the account list adapter, which reports the tapped row position.
     */
    interface LKOnUserAccountClickListener {
        fun onClick(position: Int)
    }
}

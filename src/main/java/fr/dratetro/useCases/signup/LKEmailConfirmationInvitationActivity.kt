/*
 * Shows the screen that invites the user to confirm their email address, with controls to open a
 * mail app, ask for the email again, or close and go back to email sign-in. onCreate reads the
 * email, secret and context type from the intent extras into the view model. It then registers
 * observers, wires the views, sets the texts and reports the context type. The view model's
 * resendInProgress LiveData shows or hides a loader that blocks touches, and emailResendResult
 * picks a toast, a no-internet dialog or an error popup. The isChooserOpen flag stops a second
 * mail chooser from opening until onActivityResult clears it.
 */
package fr.dratetro.useCases.signup

import android.content.Intent
import android.content.pm.LabeledIntent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import co.belrovel.android.features.authentication.createDeeplinkIntent
import co.belrovel.android.features.authentication.navgraph.AuthenticationRoute
import co.belrovel.android.models.result.SendEmailResult
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import dagger.hilt.android.AndroidEntryPoint
import fr.dratetro.R
import fr.dratetro.activity.AlertDialogBuilder
import fr.dratetro.databinding.SignupWelcomeActivityBinding
import fr.dratetro.views.LKToastView
import logging.Logger

@AndroidEntryPoint
class LKEmailConfirmationInvitationActivity : Hilt_LKEmailConfirmationInvitationActivity(), View.OnClickListener {
    private val binding by viewBinding<SignupWelcomeActivityBinding>(CreateMethod.INFLATE)
    private val viewModel by viewModels<LKEmailConfirmationInvitationViewModel>()
    private var toastView: LKToastView? = null
    private var contextType: ContextType? = null
    /**
     * Set to true just before the chooser is launched and reset only by a result carrying
     * chooserRequestCode; while it is true, taps on the mailbox button or container do nothing.
     */
    private var isChooserOpen = false

    private val chooserRequestCode = 1000

    override fun hasToolbar(): Boolean = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results with any other request code leave the flag unchanged.
        if (requestCode == chooserRequestCode) {
            isChooserOpen = false
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // After the default back handling, a deeplink opens the email sign-in route with the
        // stored address, so the user arrives there with the email already known.
        val intent = createDeeplinkIntent(AuthenticationRoute.EmailSignIn(viewModel.userEmail).buildUri())
        startActivity(intent)
        finish()
        // Called after finish so that it applies to this exit: no enter animation (0) and a
        // slide-down exit for this screen.
        this.overridePendingTransition(0, R.anim.slide_down_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // If the extra is missing, requireNotNull runs the lambda, which logs, and then throws
        // IllegalArgumentException, so the screen cannot run without an address.
        val email = requireNotNull(intent?.extras?.getString(KEY_USER_EMAIL)) {
            Logger.d("User should not be able to resend email with null email")
        }
        viewModel.userEmail = email

        viewModel.secretToken = intent?.extras?.getString(KEY_SECRET)
        // The safe-typed cast gives null when the extra is absent, but a value of another type
        // would throw ClassCastException.
        contextType = intent?.extras?.get(KEY_ACTIVITY_TYPE) as ContextType?

        subscribeToViewModel()
        setupViews()
        setupTexts()
        // Passes the possibly null context type to the view model's tracking call.
        resendEmail()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // The whole container acts like the mailbox button, under the same isChooserOpen
            // guard.
            R.id.signup_welcome_open_mailbox_btn, R.id.container -> {
                if (!isChooserOpen) {
                    openMailApp()
                }
            }
            R.id.signup_welcome_resend, R.id.signup_welcome_not_sent -> {
                // Outcomes come back through the emailResendResult observer set in
                // subscribeToViewModel.
                viewModel.requestEmailResend(contextType)
            }
            R.id.signup_welcome_close -> {
                // Reuses the back behaviour, so closing also navigates to email sign-in.
                onBackPressed()
            }
        }
    }

    private fun resendEmail() {
        viewModel.trackActivityType(contextType)
    }

    // Opens a chooser on the first mail app, offering the other mail apps as extra choices
    private fun openMailApp() {
        val intentGoogleApp = Intent(Intent.ACTION_VIEW, Uri.parse("mailto:"))
        val packageManager = packageManager
        // Every activity that handles a mailto: view intent counts as a mail app here.
        val mails = packageManager.queryIntentActivities(intentGoogleApp, 0)
        // With no match nothing opens and isChooserOpen stays false.
        if (mails.size > 0) {
            isChooserOpen = true
            // The first app's launch intent becomes the chooser's main target; if it has no launch
            // intent, the let block is skipped.
            val mailInFirstPlace = packageManager.getLaunchIntentForPackage(mails[0].activityInfo.packageName)
            mailInFirstPlace?.let { mail ->
                val intent = Intent.createChooser(mail, getString(R.string.signup_welcome_open_chooser))
                val restMailsAsIntents = mutableListOf<LabeledIntent>()
                // Starts at index 1 because index 0 is already the target; with three mail apps,
                // up to two labeled extras are added, and apps without a launch intent are
                // dropped.
                for (nextMail in 1 until mails.size) {
                    val guid = mails[nextMail]
                    val intentApp = packageManager.getLaunchIntentForPackage(guid.activityInfo.packageName)
                    intentApp?.let {
                        val labeledIntent = LabeledIntent(
                            intentApp, guid.activityInfo.packageName, guid.loadLabel(packageManager), guid.icon,
                        )
                        restMailsAsIntents.add(labeledIntent)
                    }
                }
                intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, restMailsAsIntents.toTypedArray())
                startActivityForResult(intent, chooserRequestCode)
            }
        }
    }

    override fun setupTexts() {
        super.setupTexts()
        with(binding) {
            // Only Registration and ValidateAccount get the signup title; every other value,
            // including null, gets the recover title.
            if (contextType == ContextType.Registration || contextType == ContextType.ValidateAccount) {
                signupWelcomeTitle.text = getString(R.string.signup_welcome_title)
            } else {
                signupWelcomeTitle.text = getString(R.string.recover_welcome_title)
            }
            signupWelcomeEmailTitle.text = getString(R.string.signup_welcome_pre_email)
            signupWelcomeOpenMailboxBtn.text = getString(R.string.signup_welcome_open_btn)
            signupWelcomeNotSent.text = getString(R.string.signup_welcome_not_sent_title)
            signupWelcomeResend.text = getString(R.string.signup_welcome_resend_title)
        }
    }

    private fun setupViews() {
        with(binding) {
            signupWelcomeOpenMailboxBtn.setOnClickListener(this@LKEmailConfirmationInvitationActivity)
            signupWelcomeResend.setOnClickListener(this@LKEmailConfirmationInvitationActivity)
            // The or keeps the existing paint flags and adds underlining.
            signupWelcomeResend.paintFlags = signupWelcomeResend.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            signupWelcomeNotSent.setOnClickListener(this@LKEmailConfirmationInvitationActivity)
            signupWelcomeClose.setOnClickListener(this@LKEmailConfirmationInvitationActivity)
            signupWelcomeEmail.text = viewModel.userEmail

            // Loads the raw loader resource into the loader image, keeping the original data in
            // Glide's disk cache.
            Glide.with(this@LKEmailConfirmationInvitationActivity)
                .load(R.raw.loader)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(loaderImageView)
        }
    }

    private fun showLoader() {
        binding.loaderContainer.visibility = View.VISIBLE
        // The flag is passed as both value and mask, so the window ignores touches while the
        // loader is shown, until hideLoader clears it.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
        )
    }

    private fun hideLoader() {
        binding.loaderContainer.visibility = View.GONE
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    private fun showToast(toastTitle: String) {
        // Any current toast has its animation cancelled and is faded out before a new one is made,
        // so only one toast is tracked at a time.
        toastView?.let {
            it.animation?.cancel()
            toastView?.fadeOut()
            toastView = null
        }

        toastView = LKToastView(this)
        toastView?.id = View.generateViewId()
        toastView?.setOnToastClickListener(
            object : LKToastView.ToastClickListener {
                // A primary click fades the toast out and drops the reference.
                override fun onPrimaryClick(view: View) {
                    toastView?.fadeOut()
                    toastView = null
                }

                override fun onSecondaryClick(view: View) { /* no operation */ }
            },
        )

        toastView?.setToastType(LKToastView.LKToastViewType.IconToast)
        toastView?.setTextMessage(toastTitle)
        toastView?.show()
    }

    private fun subscribeToViewModel() {
        viewModel.resendInProgress.observe(
            this,
            Observer { isInProgress ->
                if (isInProgress) {
                    showLoader()
                } else {
                    hideLoader()
                }
            },
        )
        viewModel.emailResendResult.observe(
            this,
            Observer { sendEmailResult ->
                when (sendEmailResult) {
                    SendEmailResult.EMAIL_SENT -> showToast(getString(R.string.signup_welcome_success_toast_title))
                    SendEmailResult.NO_INTERNET -> showNoInternetDialog()
                    else -> showErrorPopup()
                }
            },
        )
    }

    private fun showErrorPopup() {
        val dialogBuilder = AlertDialogBuilder(this)
        dialogBuilder.setTitle(getString(R.string.error_popup_title))
        dialogBuilder.setMessage(getString(R.string.error_popup_message))
        // The only button cancels the dialog.
        dialogBuilder.setPositiveButton(getString(R.string.server_error_popup_confirm), { dialog, _ -> dialog.cancel() })
        dialogBuilder.show()
    }

    companion object {
        /**
         * Extra keys read in onCreate; only the email is required.
         */
        private const val KEY_USER_EMAIL = "userEmail"
        private const val KEY_SECRET = "secret"
        private const val KEY_ACTIVITY_TYPE = "activityType"
    }
}

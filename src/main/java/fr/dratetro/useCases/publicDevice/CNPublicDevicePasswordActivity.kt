/*
 * Shows a password prompt for the user whose email the view model reports, and sends the typed
 * password to PublicDevicePasswordViewModel.onClickLogin. onCreate sets the layout, binds the
 * views, wires the listeners and texts, and then subscribes to the login result. bindViews has to
 * run before setupViews and setupTexts, because both work through the bound fields. A true result
 * opens the deeplink intent and closes this screen, while a false one marks the field as an error
 * and shows a server error dialog. The click handlers live in the companion object and take the
 * activity as a parameter, which is how they reach its private fields.
 */
package fr.dratetro.useCases.publicDevice

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import dagger.hilt.android.AndroidEntryPoint
import fr.dratetro.R
import fr.dratetro.activity.AlertDialogBuilder
import co.belrovel.android.features.settings.deeplinkIntent
import fr.dratetro.utils.LKFloatingEditText
import fr.dratetro.utils.LKUserPreferences

@AndroidEntryPoint
class CNPublicDevicePasswordActivity : Hilt_CNPublicDevicePasswordActivity() {
    /**
     * Public, so the companion's handlers can reach onClickLogin through the activity reference
     * they are given.
     */
    val viewModel: PublicDevicePasswordViewModel by viewModels()

    /**
     * These fields stay null until bindViews runs in onCreate, and every use goes through ?., so a
     * view missing from the layout is skipped instead of crashing.
     */
    private var closeButton: ImageView? = null
    private var emailText: TextView? = null
    private var titleText: TextView? = null
    private var passwordField: LKFloatingEditText? = null
    private var loginButton: Button? = null

    private fun bindViews() {
        closeButton = findViewById(R.id.public_device_password_close_button)
        titleText = findViewById(R.id.public_device_password_title_text)
        emailText = findViewById(R.id.public_device_password_email_text)
        passwordField = findViewById(R.id.public_device_password_edit_text)
        loginButton = findViewById(R.id.public_device_password_login_button)
    }

    override fun hasToolbar() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_public_device_password)
        enabled = false
        bindViews()
        setupViews()
        setupTexts()
        observeLoginResult()
    }

    private fun setupViews() {
        closeButton?.setOnClickListener { closeActivity(this, it) }
        emailText?.text = viewModel.getUserEmail()
        passwordField?.setIsSecured(true)
        passwordField?.addTextWatcher(object : TextWatcher {

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Any edit resets the field to IDLE, which clears the ERROR state left by a
                // rejected or null login attempt as soon as the user types.
                passwordField
                    ?.setState(LKFloatingEditText.STATE.IDLE)
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        loginButton?.setOnClickListener { attemptLogin(this, it) }
        // Prefills the password only when the user handler reports a logged-in session and a value
        // is stored under devicePasswordKey; otherwise the field stays empty.
        if (viewModel.isSessionActive() && LKUserPreferences.getString(LKUserPreferences.devicePasswordKey) != null) {
            passwordField?.setText("")
            passwordField?.setText(LKUserPreferences.getString(LKUserPreferences.devicePasswordKey))
        }
    }

    override fun setupTexts() {
        super.setupTexts()
        titleText?.text = getString(R.string.public_device_password_title)
        loginButton?.text = getString(R.string.common_connect)
        passwordField?.setHint(getString(R.string.common_password))
    }

    private fun observeLoginResult() {
        // Observed with the activity as lifecycle owner, so results arrive only while it is
        // started and the observer is dropped when it is destroyed.
        viewModel.getLoginResultLiveData().observe(this) {
            if (it) {
                startActivity(deeplinkIntent())
                finish()
            } else {
                passwordField?.setState(LKFloatingEditText.STATE.ERROR)
                showServerErrorDialog()
            }
        }
    }

    private fun showServerErrorDialog() {
        val builder = AlertDialogBuilder(this)
        builder.setTitle(getString(R.string.server_error_popup_title))
        builder.setMessage(getString(R.string.server_error_popup_message))
        // The confirm button only cancels the dialog, which leaves the user on this screen with
        // the field in ERROR state to try again.
        builder.setPositiveButton(getString(R.string.server_error_popup_confirm)) { dialog, which ->
            cancelDialog(dialog, which)
        }
        builder.show()
    }

    companion object {
        private fun cancelDialog(dialog: DialogInterface, which: Int) {
            dialog.cancel()
        }

        private fun closeActivity(activity: CNPublicDevicePasswordActivity, view: View?) {
            activity.finish()
        }

        private fun attemptLogin(activity: CNPublicDevicePasswordActivity, view: View?) {
            // A null text marks the field as an error without calling the view model, while any
            // non-null text, an empty one included, goes to onClickLogin, whose outcome comes back
            // through observeLoginResult.
            val text = activity.passwordField?.getText()
            if (text != null) {
                activity.viewModel.onClickLogin(text)
            } else {
                activity.passwordField?.setState(LKFloatingEditText.STATE.ERROR)
            }
        }
    }
}

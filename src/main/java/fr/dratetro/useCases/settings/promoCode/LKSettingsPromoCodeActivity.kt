/*
 * Lets the user type a promo code, send it through SettingsPromoCodeViewModel and react to the
 * outcome. onCreate inflates the layout, may prefill the field from the "promoCodeKey" extra, then
 * wires the input and subscribes to the view model's LiveData. The validate button sends the
 * trimmed text to the view model. Its loading flag drives a progress dialog, and its
 * ActivationCodeResult chooses between the success fragment, a login prompt and an error dialog.
 * PromoCodeTextWatcher shares the same binding and keeps the button's enabled state in step with
 * the field.
 */
package fr.dratetro.useCases.settings.promoCode

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import co.belrovel.android.models.result.ActivationCodeResult
import co.belrovel.android.features.authentication.AuthenticationActivity
import dagger.hilt.android.AndroidEntryPoint
import dialogs.Dialogs
import fr.dratetro.R
import fr.dratetro.application.FlaggedIntent
import fr.dratetro.databinding.ActivitySettingsPromoCodeBinding
import fr.dratetro.extensions.addFragment
import fr.dratetro.utils.DeviceUtils
import fr.dratetro.utils.LKUtils
import fr.dratetro.utils.SupportInfo

@AndroidEntryPoint
class LKSettingsPromoCodeActivity : Hilt_LKSettingsPromoCodeActivity() {
    private val viewModel by viewModels<SettingsPromoCodeViewModel>()
    /**
     * The delegate binds the view with id setting_activity_container inside the content view, so
     * binding can only be used after setContentView in onCreate.
     */
    private val binding: ActivitySettingsPromoCodeBinding by viewBinding(
        ActivitySettingsPromoCodeBinding::bind,
        R.id.setting_activity_container,
    )

    private fun setupButtons() {
        binding.promoCodeValidateButton.text = getString(R.string.button_valider)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before any access to binding, because the binding delegate looks up its
        // root view in this layout.
        setContentView(R.layout.activity_settings_promo_code)
        title = getString(R.string.use_code_promo)

        LKUtils.setupKeyboard(this)

        // The extra is optional: with no intent or no extra, the field keeps its layout default.
        intent?.getStringExtra("promoCodeKey")?.let {
            binding.promoCodeEditText.setText(it)
        }

        setupInput()
        subscribeToViewModel()
        setupButtons()
    }

    override fun onPause() {
        super.onPause()
        LKUtils.hideKeyboard(this)
    }

    private fun subscribeToViewModel() {
        // Each true emission opens the progress dialog and each false one dismisses it, so the
        // view model has to emit them in pairs.
        viewModel.getLoading().observe(this) {
            if (it) {
                showProgressDialog(null, null)
            } else {
                dismissProgressDialog()
            }
        }

        viewModel.activationCodeResult.observe(this) {
            when (it) {
                // On success the user data is refreshed and the keyboard is hidden.
                // PromoCodeSuccessFragment is then added to the same container that holds the
                // form, with addToBackStack false.
                ActivationCodeResult.CODE_ACTIVATED -> {
                    viewModel.refreshUser()
                    LKUtils.hideKeyboard(this)
                    addFragment(
                        PromoCodeSuccessFragment(),
                        R.id.setting_activity_container,
                        addToBackStack = false,
                    )
                }
                // An unauthorised answer shows the same login prompt as the separate loginRequired
                // signal observed below.
                ActivationCodeResult.UNAUTHORISED -> {
                    showConnectionAlert()
                }
                ActivationCodeResult.NOT_FOUND -> {
                    // Each error case passes its own result along so that showErrorDialog can
                    // choose the buttons; only FORBIDDEN changes them.
                    showErrorDialog(getString(R.string.code_promo_not_ok_message), it)
                }
                ActivationCodeResult.CONFLICT -> {
                    showErrorDialog(getString(R.string.code_promo_already_used), it)
                }
                ActivationCodeResult.FORBIDDEN -> {
                    showErrorDialog(getString(R.string.code_promo_forbidden), it)
                }
                ActivationCodeResult.UNEXPECTED_ERROR -> {
                    showErrorDialog(getString(R.string.network_error_generic), it)
                }
                ActivationCodeResult.NO_INTERNET -> {
                    showErrorDialog(
                        getString(R.string.network_error_internet_connection),
                        it,
                    )
                }
            }
        }

        // The emitted value is ignored, and every emission shows the prompt.
        viewModel.getLoginRequired().observe(this) {
            showConnectionAlert()
        }
    }

    /**
     * Both buttons start AuthenticationActivity with the same action, the same extra and request
     * code 200. They differ only in their labels.
     */
    private fun showConnectionAlert() {
        Dialogs.show(
            context = this,
            title = getString(R.string.issueView_connectionAlert_white_label_Title),
            message = getString(R.string.code_promo_account_anonym_message),
            positiveText = getString(R.string.common_connect),
            negativeText = getString(R.string.common_subscribe),
            positiveAction = {
                val loginIntent = FlaggedIntent(
                    this,
                    AuthenticationActivity::class.java,
                )
                loginIntent.action = Intent.ACTION_VIEW
                loginIntent.putExtra("request_login_for_purchase_issue", true)
                startActivityForResult(loginIntent, 200)
            },
            negativeAction = {
                val signupIntent = FlaggedIntent(
                    this,
                    AuthenticationActivity::class.java,
                )
                signupIntent.action = Intent.ACTION_VIEW
                signupIntent.putExtra("request_login_for_purchase_issue", true)
                startActivityForResult(signupIntent, 200)
            },
        )
    }

    /**
     * For FORBIDDEN the dialog offers Contact, which opens an email to SupportInfo.supportEmail,
     * and Later. For every other result the positive label is null and the negative button reads
     * OK with an empty action.
     */
    private fun showErrorDialog(message: String, result: ActivationCodeResult) {
        val btnTexts = if (result == ActivationCodeResult.FORBIDDEN) {
            Pair(getString(R.string.common_contact), getString(R.string.later))
        } else {
            Pair(null, getString(R.string.OK))
        }

        Dialogs.show(
            context = this,
            title = getString(R.string.error_popup_title),
            message = message,
            positiveText = btnTexts.first,
            negativeText = btnTexts.second,
            positiveAction = {
                if (result == ActivationCodeResult.FORBIDDEN) {
                    LKUtils.sendEmail(
                        this,
                        arrayOf(SupportInfo.supportEmail),
                        getString(R.string.settings_contacter_service_client),
                        LKUtils.getEmailFooter(),
                    )
                } else {
                    // This branch is reached only for results whose positive label is null, and it
                    // does nothing.
                    null
                }
            },
            negativeAction = {
            },
        )
    }

    // region View
    private fun setupInput() {
        with(binding) {
            // On tablets the field gets a fixed width of 600 dp, converted to pixels.
            // Other devices keep the width set by the layout.
            if (DeviceUtils.Type.isTablet) {
                promoCodeEditText.layoutParams?.width =
                    LKUtils.dipToPx(600f, this@LKSettingsPromoCodeActivity).toInt()
                // requestLayout is needed so the changed width is applied on the next layout pass.
                promoCodeEditText.requestLayout()
            }

            promoCodeEditText.setHint(getString(R.string.enter_code_promo_place_holder))
            promoCodeEditText.setAllCaps(true)
            // The watcher switches the validate button between enabled and disabled as the field
            // fills or empties.
            promoCodeEditText.addTextWatcher(PromoCodeTextWatcher(binding))
            promoCodeEditText.refreshStyle()

            promoCodeValidateButton.setOnClickListener { v: View ->
                submitPromoCode(this@LKSettingsPromoCodeActivity, binding, v)
            }
        }
    }

    private fun submitPromoCode(
        activity: LKSettingsPromoCodeActivity,
        binding: ActivitySettingsPromoCodeBinding,
        view: View,
    ) {
        // Focus moves to the clicked button, off the text field, before the code is sent.
        view.requestFocus()
        // The text is trimmed, so "  ABC12 " is sent as "ABC12". If the inner EditText or its text
        // is null, null is passed on.
        activity.viewModel.sendPromoCode(binding.promoCodeEditText.mEditText?.text?.toString()?.trim())
    }
    // endregion
}

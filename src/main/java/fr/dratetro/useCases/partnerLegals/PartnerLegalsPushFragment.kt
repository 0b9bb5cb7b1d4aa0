/*
 * Collects an email address on the partner legals screen and hands it to the view model shared
 * with the host activity when the user validates. The validate button is enabled only while the
 * text matches the platform email pattern. Skip and close both finish the activity, then record
 * the open time and call refreshUser on the same view model. Once the view exists, listeners are
 * bound first and the localized hint is set afterwards.
 */
package fr.dratetro.useCases.partnerLegals

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import co.belrovel.android.preferences.TypedSharedPreferences
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import fr.dratetro.R
import fr.dratetro.databinding.FragmentPartnerLegalsPushBinding
import fr.dratetro.utils.LKFloatingEditText

@AndroidEntryPoint
class PartnerLegalsPushFragment : Hilt_PartnerLegalsPushFragment(R.layout.fragment_partner_legals_push) {

    @Inject
    lateinit var userSharedPreferences: TypedSharedPreferences

    private val binding: FragmentPartnerLegalsPushBinding by viewBinding(CreateMethod.BIND)
    private val viewModel: PartnerLegalsViewModel by activityViewModels()

    private fun bindListeners() {
        with(binding) {
            // Starts disabled because the watcher fires only on edits, so an empty or restored
            // field is not checked until the user types.
            validateButton.isEnabled = false
            validateButton.setOnClickListener { onValidateClick(binding, it) }
            legalsPushButtonSkip.setOnClickListener { onSkipClick(it) }
            closeImage.setOnClickListener { onCloseClick(it) }
            pushEmailEditText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or InputType.TYPE_CLASS_TEXT)

            pushEmailEditText.addTextWatcher(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    updateValidationState(Patterns.EMAIL_ADDRESS.matcher(s).matches())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // No need to do something
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // No need to do something
                }
            })
        }
    }

    /**
     * The activity stays open here, so the result of the submission arrives only through the view
     * model's uiState and loading.
     */
    private fun onValidateClick(binding: FragmentPartnerLegalsPushBinding, view: View) {
        viewModel.recordLastOpenedTime()
        viewModel.submitPartnerLegals(binding.pushEmailEditText.getText().toString())
    }

    private fun onSkipClick(view: View) {
        dismiss()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun updateValidationState(isValid: Boolean) {
        binding.validateButton.isEnabled = isValid
        // A valid address shows success, and anything else falls back to idle rather than an error
        // state.
        binding.pushEmailEditText.setState(if (isValid) LKFloatingEditText.STATE.SUCCESS else LKFloatingEditText.STATE.IDLE)
    }

    /**
     * The calls after finish still reach the view model, because an activity-scoped view model is
     * cleared only when the activity is destroyed.
     */
    private fun dismiss() {
        activity?.finish()
        viewModel.recordLastOpenedTime()
        viewModel.refreshUser()
    }

    /**
     * The hint is read from string resources, so it follows the current locale.
     */
    fun localizeView() {
        binding.pushEmailEditText.setHint(getString(R.string.partner_legals_push_email_hint))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindListeners()
        localizeView()
    }
}

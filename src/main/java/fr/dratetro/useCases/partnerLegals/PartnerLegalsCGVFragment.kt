/*
 * Shows the partner terms with a consent checkbox. The Next button is enabled only while the box
 * is checked. Checking the box forwards the value to the activity-scoped PartnerLegalsViewModel,
 * and Next calls acceptWithoutEmail on it. Tapping the description opens the ViewModel's
 * formattedTitle as a link in an external viewer.
 */
package fr.dratetro.useCases.partnerLegals

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.core.net.toUri
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import fr.dratetro.R
import fr.dratetro.databinding.PartnerLegalsCgvFragmentBinding
import fr.dratetro.utils.LKButtonNew

@AndroidEntryPoint
class PartnerLegalsCGVFragment : Hilt_PartnerLegalsCGVFragment(R.layout.partner_legals_cgv_fragment) {
    private val binding: PartnerLegalsCgvFragmentBinding by viewBinding(CreateMethod.BIND)

    /**
     * Scoped to the host activity, so this is the same instance that PartnerLegalsActivity
     * observes.
     */
    private val viewModel: PartnerLegalsViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
    }

    /**
     * Keeps the look and the enabled state of Next in step with the checkbox; unchecked gives
     * TYPE_DISABLE and isEnabled false.
     */
    private fun updateButtonState() {
        if (binding.acceptCgvCheckBox.isChecked) {
            binding.nextButton.setupType(LKButtonNew.TYPE_PRIMARY)
            binding.nextButton.isEnabled = true
        } else {
            binding.nextButton.setupType(LKButtonNew.TYPE_DISABLE)
            binding.nextButton.isEnabled = false
        }
    }

    private fun setupListeners() {
        // Runs once before the listeners attach, so the button matches the checkbox state the view
        // starts with.
        updateButtonState()

        binding.nextButton.setOnClickListener { onAcceptClicked(it) }
        binding.acceptCgvCheckBox.setOnCheckedChangeListener { buttonView, isChecked -> onTermsCheckedChanged(buttonView, isChecked) }
        binding.cgvDescriptionTextView.setOnClickListener { onOpenUrlClicked(it) }
    }

    private fun onAcceptClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.acceptWithoutEmail()
    }

    private fun onTermsCheckedChanged(@Suppress("UNUSED_PARAMETER") buttonView: CompoundButton, isChecked: Boolean) {
        updateButtonState()
        // The button is updated from the checkbox itself first, then the ViewModel receives the
        // new value.
        viewModel.setAccepted(isChecked)
    }

    private fun onOpenUrlClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        // formattedTitle is used directly as the URL string.
        val url = viewModel.formattedTitle

        openUrl(url)
    }

    private fun openUrl(url: String) {
        // buildUpon().build() yields an equal Uri, so the string is opened as parsed.
        val uri = url.toUri()
            .buildUpon()
            .build()

        val intent = Intent(Intent.ACTION_VIEW, uri)
        // Hands the link to whichever app handles ACTION_VIEW for this Uri.
        startActivity(intent)
    }
}

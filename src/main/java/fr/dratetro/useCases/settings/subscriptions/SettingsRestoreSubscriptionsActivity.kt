/*
 * Hosts the screen for restoring earlier subscriptions. The restore button sends a Restore action
 * to the paywall view model, which answers through two streams. One-time effects are collected
 * only while the activity is at least started, and each effect is turned into a result dialog. The
 * UI state stream shows or hides the loading view. The failure dialog offers a support action that
 * opens an e-mail chooser prefilled with a subject, a message and support details.
 */
package fr.dratetro.useCases.settings.subscriptions

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import co.belrovel.android.billing.ui.SubscriptionPaywallViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import dagger.hilt.android.AndroidEntryPoint
import app.dialog.DialogUtils
import fr.dratetro.R
import fr.dratetro.databinding.ActivitySettingsRestoreSubscriptionsBinding
import fr.dratetro.utils.AppUtils
import fr.dratetro.utils.SupportInfo
import kotlinx.coroutines.launch
import app.paywall.mvi.PaywallAction
import app.paywall.mvi.PaywallEffect

@AndroidEntryPoint
class SettingsRestoreSubscriptionsActivity : Hilt_SettingsRestoreSubscriptionsActivity() {
    /**
     * Binds against the restore_activity_container view, so it can be read only after
     * setContentView has inflated the layout.
     */
    private val binding: ActivitySettingsRestoreSubscriptionsBinding by viewBinding(
        ActivitySettingsRestoreSubscriptionsBinding::bind,
        R.id.restore_activity_container
    )

    private val viewModel: SubscriptionPaywallViewModel by viewModels()

    /**
     * Builds an ACTION_SEND intent with recipient, subject and body; the body is the localized
     * message, a space, then the text from AppUtils.buildSupportEmailBody.
     */
    private fun sendSupportEmail() {
        val to = arrayOf(SupportInfo.supportEmail)
        val mailSubject = getString(R.string.mail_purchases_restoration)
        val mailText = getString(R.string.mail_purchases_notRestaured_message)
        val emailSelectorIntent = Intent(Intent.ACTION_SENDTO)
        emailSelectorIntent.data = Uri.parse("mailto:")

        val emailIntent = Intent(Intent.ACTION_SEND)
        emailIntent.putExtra(Intent.EXTRA_EMAIL, to)
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, mailSubject)
        emailIntent.putExtra(Intent.EXTRA_TEXT, "$mailText ${AppUtils.buildSupportEmailBody(this)}")
        // Restrict the chooser to e-mail apps
        emailIntent.selector = emailSelectorIntent

        // A null title lets the system use its default chooser title.
        startActivity(Intent.createChooser(emailIntent, null))
    }

    /**
     * Shown for the ShowRestoreError effect, with only a close button.
     */
    private fun showNoSubscriptionsDialog() {
        DialogUtils.showDialog(
            this,
            getString(R.string.congratulations_common_explanation),
            getString(R.string.settings_restorationSucceed_notSubscriptions),
            getString(R.string.common_close),
            null,
            null
        )
    }

    /**
     * Shown for the ShowError effect; sendSupportEmail is passed as the last callback, next to the
     * contact-support label.
     */
    private fun showRestoreFailureDialog() {
        DialogUtils.showDialog(
            this,
            getString(R.string.settings_subscriptions_restoration_failure),
            getString(R.string.settings_subscriptions_cantRestore),
            getString(R.string.common_close),
            getString(R.string.onboarding_contact_support),
            null,
            { sendSupportEmail() }
        )
    }

    private fun showRestoredCountDialog() {
        DialogUtils.showDialog(
            this,
            getString(R.string.congratulations_common_explanation),
            resources.getQuantityString(
                R.plurals.settings_subscriptions_restored_count,
                1,
                1
            ),
            getString(R.string.common_close),
            null,
            null
        )
    }

    private fun initViews() {
        binding.restoreButton.setOnClickListener { viewModel.onEvent(PaywallAction.Restore) }
        // The loader view is nullable in the binding, so the animation loads only when the layout
        // has that view; disk caching is turned off for this raw resource.
        binding.loaderImageView?.let {
            Glide.with(this).load(R.raw.loader).diskCacheStrategy(DiskCacheStrategy.NONE).into(it)
        }
    }

    override fun setupTexts() {
        binding.restoreTitle.text = getString(R.string.settings_restoration_button)
        binding.restoreButton.text = getString(R.string.restore_common)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setupTexts and initViews, because both read views through the binding,
        // which needs the inflated layout.
        setContentView(R.layout.activity_settings_restore_subscriptions)
        title = getString(R.string.settings_restoration_subscriptions_title)
        setupTexts()
        initViews()
        lifecycleScope.launch {
            // Collection stops when the activity drops below STARTED and restarts on return, so
            // dialogs are not opened while it is in the background.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.oneTimeEvents.collect { event ->
                    when (event) {
                        PaywallEffect.ShowError -> showRestoreFailureDialog()
                        PaywallEffect.SubscriptionSuccessful -> showRestoredCountDialog()
                        PaywallEffect.ShowRestoreError -> showNoSubscriptionsDialog()
                        is PaywallEffect.LaunchPurchaseFlow,
                        is PaywallEffect.ClosePaywall -> Unit
                    }
                }
            }
        }
        // Unlike the effect collector, this one runs for the whole life of lifecycleScope, not
        // only while started.
        lifecycleScope.launch {
            viewModel.uiState.collect { state ->
                binding.loadingView.visibility = if (state.isLoading) View.VISIBLE else View.GONE
            }
        }
    }
}

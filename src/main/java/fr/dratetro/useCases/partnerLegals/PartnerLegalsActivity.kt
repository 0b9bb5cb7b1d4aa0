/*
 * Hosts the partner legal-terms flow. On creation it asks PartnerLegalsViewModel to refresh
 * acceptance, then reacts to uiState by putting fragments into container_layout, moving to the
 * welcome screen once accepted, or showing a server-error dialog. A separate loading stream
 * toggles a full-screen loader that also blocks touches. The terms fragment uses the same
 * activity-scoped ViewModel, so its actions reach these observers.
 */
package fr.dratetro.useCases.partnerLegals

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import dagger.hilt.android.AndroidEntryPoint
import app.dialog.DialogUtils
import kotlinx.coroutines.launch
import fr.dratetro.extensions.addFragment
import fr.dratetro.extensions.replaceFragment
import fr.dratetro.R
import fr.dratetro.application.AppConfigurator
import fr.dratetro.databinding.ActivityPartnerLegalsBinding
import fr.dratetro.useCases.splash.createWelcomeIntent

@AndroidEntryPoint
class PartnerLegalsActivity : Hilt_PartnerLegalsActivity() {
    /**
     * Inflated lazily on first access; onCreate hands binding.root to setContentView before any of
     * its views are used.
     */
    private val binding: ActivityPartnerLegalsBinding by viewBinding(CreateMethod.INFLATE)

    private val viewModel: PartnerLegalsViewModel by viewModels()

    override fun hasToolbar(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        showLoader()
        // Subscription starts after the refresh is requested; uiState is collected only while the
        // activity is at least STARTED.
        subscribe()
    }

    /**
     * Back is swallowed entirely unless AppConfigurator allows back navigation, so the user cannot
     * leave the terms screen this way.
     */
    override fun onBackPressed() {
        if (AppConfigurator.isBackNavigationEnabled()) {
            super.onBackPressed()
        }
    }

    /**
     * Runs on Accepted: it asks the ViewModel to refresh the user, opens the welcome screen and
     * finishes this activity so that back does not return to the terms.
     */
    private fun acceptAndContinue() {
        viewModel.refreshUser()
        startActivity(createWelcomeIntent())
        finish()
    }

    /**
     * Besides showing the overlay, FLAG_NOT_TOUCHABLE makes the window ignore all touches while
     * loading, so no taps reach the fragments; hiding clears the flag again.
     */
    private fun setProgressVisible(isVisible: Boolean) {
        if (isVisible) {
            binding.loaderContainer.visibility = View.VISIBLE
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            binding.loaderContainer.visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    private fun subscribe() {
        lifecycleScope.launch {
            launch {
                // flowWithLifecycle stops collecting below STARTED and restarts on the next start,
                // so a state received again after a restart is handled again.
                viewModel.uiState.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect { state ->
                    if (state is PartnerLegalsUiState.Loading) {
                        // Loading puts PartnerLegalsPushFragment in container_layout through
                        // replaceFragment, while Idle puts the terms fragment there through
                        // addFragment.
                        this@PartnerLegalsActivity.replaceFragment(PartnerLegalsPushFragment(), R.id.container_layout, tag = null)
                    } else if (state is PartnerLegalsUiState.Idle) {
                        this@PartnerLegalsActivity.addFragment(PartnerLegalsCGVFragment(), R.id.container_layout, tag = null)
                    } else if (state is PartnerLegalsUiState.Accepted) {
                        acceptAndContinue()
                    } else if (state is PartnerLegalsUiState.Error) {
                        // No listeners are passed, so dismissing the dialog triggers no retry from
                        // here.
                        DialogUtils.showDialog(
                            this@PartnerLegalsActivity,
                            getString(R.string.server_error_popup_title),
                            getString(R.string.server_error_popup_message),
                            getString(R.string.server_error_popup_confirm),
                            null,
                            null,
                            null
                        )
                    }
                }
            }
        }

        // The overlay follows the separate loading LiveData rather than uiState, so it shows or
        // hides independently of which fragment is displayed.
        viewModel.loading.observe(this) { isLoading ->
            setProgressVisible(isLoading)
        }
    }

    /**
     * Despite its name, this also starts the acceptance refresh; the loader image is a raw
     * resource that Glide loads without disk caching.
     */
    private fun showLoader() {
        viewModel.refreshAcceptance()
        Glide.with(this)
            .load(R.raw.loader)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(binding.loaderImageView)
    }
}

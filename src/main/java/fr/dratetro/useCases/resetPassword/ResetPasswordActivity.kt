/*
 * Hosts the reset-password flow in one container and swaps fragments according to
 * ResetPasswordViewModel results. onCreate copies email, accessToken and contextType from the
 * intent extras into the view model, but only where the view model has no value yet. On first
 * creation with a token it asks the view model to check that token; otherwise it adds the email
 * form. Observed LiveData drives the full-screen loader and picks the fragment: the update form,
 * the success fragment, or the email form with a dialog.
 */
package fr.dratetro.useCases.resetPassword

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import co.belrovel.android.domain.handlers.impl.StoresHandlerImpl
import co.belrovel.android.models.result.UpdatePasswordResult
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import dagger.hilt.android.AndroidEntryPoint
import app.dialog.DialogUtils
import fr.dratetro.extensions.addFragment
import fr.dratetro.extensions.replaceFragment
import fr.dratetro.R
import fr.dratetro.databinding.ResetPasswordActivityBinding
import fr.dratetro.useCases.resetPassword.ResetPasswordInputEmailFragment.ResetPasswordContextType
import javax.inject.Inject

@AndroidEntryPoint
class ResetPasswordActivity : Hilt_ResetPasswordActivity() {

    /**
     * CreateMethod.INFLATE makes the delegate inflate the layout itself, so binding.root must be
     * passed to setContentView before views are used.
     */
    private val binding: ResetPasswordActivityBinding by viewBinding(
        ResetPasswordActivityBinding::class.java,
        CreateMethod.INFLATE
    )

    @Inject
    lateinit var storeHandler: StoresHandlerImpl

    private val viewModel: ResetPasswordViewModel by viewModels()

    companion object {}

    override fun hasToolbar() = false

    /**
     * The close button also routes here, so both exits slide the screen down.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(0, R.anim.slide_down_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        // Values already held by the view model win over extras, so after recreation an email
        // stored on success is not replaced by the original extra.
        intent?.extras?.let { extras ->
            if (viewModel.email.isNullOrEmpty()) {
                viewModel.email = extras.getString("email")
            }
            if (viewModel.accessToken.isNullOrEmpty()) {
                viewModel.accessToken = extras.getString("accessToken")
            }
            if (viewModel.contextType == null) {
                // A missing or differently typed extra falls back to Regular, so contextType is
                // never null once extras exist.
                viewModel.contextType =
                    extras.getSerializable("ResetPasswordContextTye") as? ResetPasswordContextType
                        ?: ResetPasswordContextType.Regular
            }
        }

        // With a token, the screen to show depends on the validity result, checked only on first
        // creation. Without one, the email form is added only on first creation, because
        // recreation restores it.
        if (savedInstanceState == null && !viewModel.accessToken.isNullOrEmpty()) {
            // No fragment is added on this path; the container stays empty until the observer
            // receives a result and places one.
            viewModel.checkTokenValidity(storeHandler.getStoreCount(), viewModel.accessToken)
        } else if (savedInstanceState == null) {
            addFragment(
                ResetPasswordInputEmailFragment.newInstance(),
                R.id.reset_container_layout,
                tag = null
            )
        }

        setupViews()

        observeViewModel()
    }

    private fun setupViews() {
        binding.resetPasswordClose.setOnClickListener { onBackPressed() }

        // Glide loads the raw loader animation into the loader image and caches its source data on
        // disk.
        Glide.with(this)
            .load(R.raw.loader)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(binding.loaderImageView)
    }

    private fun observeViewModel() {
        viewModel.loading.observe(this, { isLoading ->
            setLoaderVisible(isLoading)
        })

        viewModel.updatePasswordResult.observe(this, { result ->
            when (result) {
                is UpdatePasswordResult.TokenValid -> {
                    replaceFragment(
                        UpdatePasswordFragment.newInstance(viewModel.accessToken),
                        R.id.reset_container_layout,
                        tag = null
                    )
                }

                is UpdatePasswordResult.Success -> {
                    // The email is stored before the success fragment is shown, so the view model
                    // holds the address the update reported.
                    viewModel.email = result.userEmail
                    replaceFragment(
                        ResetPasswordSuccessFragment(),
                        R.id.reset_container_layout,
                        tag = null
                    )
                }
                is UpdatePasswordResult.NoInternet -> {
                    showNoInternetDialog()
                }
                is UpdatePasswordResult.TokenExpired -> {
                    // An expired token returns the user to the email form, with a dialog
                    // explaining why.
                    replaceFragment(
                        ResetPasswordInputEmailFragment.newInstance(),
                        R.id.reset_container_layout,
                        tag = null
                    )
                    DialogUtils.showDialog(
                        this, null,
                        this.getString(R.string.reset_password_expired_token),
                        getString(R.string.OK), null, null, null
                    )
                }
                else -> {
                    // Any other result is handled as a server error: the email form is shown again
                    // with a generic error dialog.
                    replaceFragment(
                        ResetPasswordInputEmailFragment.newInstance(),
                        R.id.reset_container_layout,
                        tag = null
                    )
                    DialogUtils.showDialog(
                        this, this.getString(R.string.server_error_popup_title),
                        getString(R.string.server_error_popup_message),
                        getString(R.string.server_error_popup_confirm), null, null, null
                    )
                }
            }
        })
    }

    private fun setLoaderVisible(visible: Boolean) {
        binding.loaderContainer.visibility = if (visible) View.VISIBLE else View.GONE
    }
}

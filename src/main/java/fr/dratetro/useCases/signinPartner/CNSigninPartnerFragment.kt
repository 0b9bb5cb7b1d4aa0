/*
 * Shows the partner sign-in or sign-up screen, routes each tapped partner button according to its
 * type, and fills the button list from the view model. onViewCreated runs four steps in a fixed
 * order: first the view fields are bound, then text is set, then the controller and list are
 * built, and last the view model's data is subscribed to. Each later step depends on the one
 * before it, since localizeView and setupView use the bound views and subscribe writes into the
 * controller that setupView creates. A tap on the support link is passed to the view model, and
 * every supportLink value observed afterwards opens the FAQ URL.
 */
package fr.dratetro.useCases.signinPartner

import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import co.belrovel.android.models.PartnerButton
import co.belrovel.android.models.PartnerButtonType
import fr.dratetro.R
import fr.dratetro.application.FlaggedIntent
import fr.dratetro.extensions.addFragment
import fr.dratetro.useCases.auth.ExternalLoginIntents
import fr.dratetro.useCases.signin.LKSignInActivity
import fr.dratetro.useCases.signin.LKSignInEmailFragment
import fr.dratetro.useCases.signin.signInIntent
import fr.dratetro.utils.DeviceUtils
import fr.dratetro.utils.SupportInfo
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.Logger

/**
 * fromSignUp picks the sign-up title and description instead of the sign-in ones, and isFromSignUp
 * exposes it.
 */
class CNSigninPartnerFragment(private val fromSignUp: Boolean = false) :
    SigninPartnerBaseFragment(R.layout.fragment_signin_partner) {

    /**
     * Used only in the SSO branch, where the user is flagged as requested before the host activity
     * finishes.
     */
    @Inject
    lateinit var userHandler: UserHandlerImpl

    val viewModel: CNSigninPartnerViewModel by viewModels()

    private var titleView: TextView? = null
    private var descriptionView: TextView? = null
    private var contentLayout: ConstraintLayout? = null
    private var recyclerView: RecyclerView? = null
    private var supportDescView: TextView? = null
    private var supportLinkView: TextView? = null

    /**
     * Created in setupView; its adapter backs the recycler view, and subscribe pushes partner
     * lists into it.
     */
    private var buttonsController: CNSigninPartnerButtonsController? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindViews(view)
        localizeView()
        setupView()
        subscribe()
    }

    /**
     * Bind views from fragment layout
     */
    private fun bindViews(view: View) {
        titleView = view.findViewById(R.id.signin_partner_title)
        descriptionView = view.findViewById(R.id.signin_partner_description)
        recyclerView = view.findViewById(R.id.signin_partner_recyclerview)
        supportDescView = view.findViewById(R.id.signin_partner_support_desc)
        // The OR adds the underline bit and keeps any flags already set; for example, flags 0x1
        // become 0x9 because UNDERLINE_TEXT_FLAG is 0x8.
        supportLinkView = view.findViewById<TextView>(R.id.signin_partner_support_link).also {
            it?.paintFlags = it?.paintFlags?.or(Paint.UNDERLINE_TEXT_FLAG) ?: 0
        }
        contentLayout = view.findViewById(R.id.signin_partner_content_layout)
    }

    /**
     * Internationalise views with localized strings
     */
    private fun localizeView() {
        if (fromSignUp) {
            titleView?.text = getString(R.string.signup_partner_title)
            descriptionView?.text = getString(R.string.signup_partner_desc)
        } else {
            titleView?.text = getString(R.string.signin_partner_title)
            descriptionView?.text = getString(R.string.signin_partner_desc)
        }
        supportDescView?.text = getString(R.string.signin_partner_support_desc)
        supportLinkView?.text = getString(R.string.signin_partner_support_link)
    }

    /**
     * Setup the view with right behaviour
     */
    private fun setupView() {
        applyLayoutMargins()

        supportLinkView?.setOnClickListener {
            viewModel.onClickSupportLink()
        }

        // Dispatches on the button type; types not listed below are ignored.
        buttonsController = CNSigninPartnerButtonsController(object : CNSigninPartnerOnClickListener {
            override fun onClick(partner: PartnerButton) {
                when (partner.type) {
                    PartnerButtonType.FEATURED -> {
                        // Inside LKSignInActivity, the email sign-in fragment for this partner is
                        // pushed into that activity's container with slide animations; any other
                        // host leaves this screen through startPartnerFlow.
                        if (activity is LKSignInActivity) {
                            (activity as LKSignInActivity).addFragment(
                                LKSignInEmailFragment.newInstance(partner = partner),
                                R.id.signin_container_layout,
                                true,
                                intArrayOf(R.anim.slide_right_in, R.anim.slide_left_out,
                                R.anim.slide_left_in, R.anim.slide_right_out)
                            )
                        } else {
                            startPartnerFlow(partner)
                        }
                    }
                    PartnerButtonType.SSO -> {
                        startActivity(
                            ExternalLoginIntents.externalLoginIntent(
                                requireContext(),
                                Uri.parse("newsstand://externallogin/" + partner.partnerId)
                            )
                        )
                        // The user is flagged as requested before the host activity is finished,
                        // so this screen does not remain behind the external login.
                        userHandler.setUserRequested(true)
                        requireActivity().finish()
                    }
                    PartnerButtonType.REDIRECT -> {
                        // If startActivity throws, for example because no app can handle the URL,
                        // the error is only logged at debug level and the user stays on this
                        // screen.
                        try {
                            startActivity(
                                Intent(Intent.ACTION_VIEW, Uri.parse(partner.redirectUrl))
                            )
                        } catch (e: Exception) {
                            Logger.debug("Unable to redirect from the partner ${partner.partnerId}")
                        }
                    }
                    else -> {}
                }
            }
        })

        // Buttons are shown as a vertical, non-reversed list, with the controller's adapter
        // supplying the items.
        recyclerView?.addItemDecoration(PartnerItemDecoration())
        recyclerView?.adapter = buttonsController?.adapter
        recyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    /**
     * Subscribe to the view model's support link and partner buttons
     */
    private fun subscribe() {
        // The emitted value is ignored; each emission opens the FAQ URL in a new intent.
        viewModel.supportLink.observe(viewLifecycleOwner) {
            startActivity(
                FlaggedIntent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(SupportInfo.getFaqUrl2())
                }
            )
        }
        // Collection follows the view's lifecycle; null emissions are skipped, so the list keeps
        // its last data.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.partnerButtons.collect {
                it?.let { partnerButtons -> buttonsController?.setData(partnerButtons) }
            }
        }
    }

    /**
     * Applies only on tablets. The bottom constraint is cleared on a clone of the parent's
     * constraints, so the content is no longer pinned to the bottom, and then it is given full
     * width with side and top margins. The parent of contentLayout must be a ConstraintLayout for
     * these casts.
     */
    private fun applyLayoutMargins() {
        if (DeviceUtils.isTablet()) {
            ConstraintSet().apply {
                clone(contentLayout?.parent as ConstraintLayout)
                // Remove the bottom constraint of the content layout
                clear(R.id.signin_partner_content_layout, ConstraintSet.BOTTOM)
                applyTo(contentLayout?.parent as ConstraintLayout)
            }
            contentLayout?.apply {
                layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                (layoutParams as ConstraintLayout.LayoutParams).leftMargin =
                    requireContext().resources.getDimensionPixelSize(R.dimen.signin_first_fragment_default_margin)
                (layoutParams as ConstraintLayout.LayoutParams).rightMargin =
                    requireContext().resources.getDimensionPixelSize(R.dimen.signin_first_fragment_default_margin)
                (layoutParams as ConstraintLayout.LayoutParams).topMargin =
                    requireContext().resources.getDimensionPixelSize(R.dimen.signin_partner_top_margin)
            }
        }
    }

    /**
     * Start activity to start partner SignIn process
     */
    private fun startPartnerFlow(button: PartnerButton) {
        // Starts the sign-in flow with this partner button and then finishes the host activity, so
        // the user does not return here with Back.
        activity?.apply {
            startActivity(
                activity?.signInIntent(partnerButton = button)
            )
        }
        activity?.finish()
    }

    fun isFromSignUp(): Boolean {
        return fromSignUp
    }
}

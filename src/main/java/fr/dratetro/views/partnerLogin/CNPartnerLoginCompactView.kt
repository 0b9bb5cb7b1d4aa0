/*
 * Shows a compact set of partner login options inside a LinearLayout, built from a list of partner
 * buttons. bindDelegate must run first: it inflates the layout and finds the container, logo row,
 * button row and title. Before that those references are null, so setPartnerButtons skips its view
 * updates. With one or two usable partners, each becomes a full-width outline button with the
 * partner's name and a logo loaded in the background, and a tap starts SSO, email sign-in or a
 * redirect. With three or more, only circular logos are shown, and a tap anywhere on the container
 * goes to the delegate.
 */
package fr.dratetro.views.partnerLogin

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import app.activity.getActivity
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import co.belrovel.android.models.PartnerButton
import co.belrovel.android.models.PartnerButtonType
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import entrypoints.AppEvents
import fr.dratetro.R
import fr.dratetro.application.AppConfigurator
import fr.dratetro.extensions.addFragment
import fr.dratetro.useCases.auth.ExternalLoginIntents
import fr.dratetro.useCases.signin.LKSignInActivity
import fr.dratetro.useCases.signin.LKSignInEmailFragment
import fr.dratetro.useCases.signin.signInIntent
import fr.dratetro.utils.LKButtonNew
import fr.dratetro.views.imageView.LKImageView
import logging.Logger
import dagger.hilt.android.EntryPointAccessors
import delegates.PartnerLoginDelegate
import java.util.ArrayList

class CNPartnerLoginCompactView : LinearLayout {

    companion object {
        /**
         * Visibility value used to hide the container and whichever row is not in use.
         */
        private const val visibilityGone = 8

        /**
         * Chooses the title: LOGOS for three or more partners, BUTTONS for one or two.
         */
        enum class PartnerCompactViewType {
            LOGOS, BUTTONS
        }

        // Helper class to handle Glide async image download.
        class PartnerLogoTarget(
            private val lkbn: LKButtonNew
        ) : CustomTarget<Drawable>() {

            /**
             * Runs when Glide has loaded the logo and sets it as the button icon.
             */
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                // Expects a BitmapDrawable; the cast throws for any other drawable type.
                val drawable = resource as BitmapDrawable
                val bitmap = drawable.bitmap

                // Resize the bitmap dynamically
                val buttonSize = AppConfigurator.appContext.resources
                    .getDimensionPixelSize(R.dimen.partners_login_button_size)
                // Scales to a square of partners_login_button_size on both sides, ignoring the
                // source aspect ratio, with filtering on.
                val resizedBitmap = Bitmap.createScaledBitmap(bitmap, buttonSize, buttonSize, true)
                val resizedDrawable = BitmapDrawable(lkbn.context.resources, resizedBitmap)

                lkbn.setIcon(resizedDrawable)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                // Nothing to do
            }
        }
    }

    /**
     * These four views are set by bindDelegate and stay null until it runs, which is why every use
     * is null-safe.
     */
    private var containerLayout: LinearLayout? = null
    private var logoLayout: LinearLayout? = null
    private var buttonsLayout: LinearLayout? = null
    private var titleView: TextView? = null

    private var delegate: PartnerLoginDelegate? = null
    /**
     * Holds only partners whose type is not NONE; each setPartnerButtons call replaces it.
     */
    private var partnerButtons: List<PartnerButton>  = ArrayList()
    /**
     * Resolved through a Hilt entry point from the application context when the view is built, and
     * used to flag the user request after an SSO launch.
     */
    private val userHandler: UserHandlerImpl = EntryPointAccessors.fromApplication(AppConfigurator.appContext, AppEvents.UserHandlerComponent::class.java).userHandler()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int)
            : super(context, attrs, defStyle)

    /**
     * Inflates the layout into this view, adding to its children, so calling it again inflates a
     * second copy.
     */
    fun bindDelegate(partnerLoginDelegate : PartnerLoginDelegate) {
        View.inflate(context, R.layout.custom_partner_login_compact_view, this)

        containerLayout = findViewById(R.id.partner_login_compact_view_container)
        logoLayout = findViewById(R.id.partner_login_compact_view_logo_layout)
        buttonsLayout = findViewById(R.id.partner_login_compact_view_buttons_layout)
        titleView = findViewById(R.id.partner_login_compact_view_title)
        delegate = partnerLoginDelegate
    }

    /**
     * Only adds children and never clears them, so a second call appends to rows that are already
     * filled.
     */
    fun setPartnerButtons(config: List<PartnerButton>) {
        partnerButtons = config.filter { it.type != PartnerButtonType.NONE }

        // If the list is empty after filtering, for example when every entry is NONE, the whole
        // container is hidden and the rows are left untouched.
        if (partnerButtons.isEmpty()) {
            containerLayout?.visibility = visibilityGone
            return
        }
        containerLayout?.visibility = VISIBLE

        // Example: two partners give two buttons with a margin between them; three give three
        // circular logos in the logo row.
        when (partnerButtons.size) {
            1, 2 -> {
                setTitleForType(PartnerCompactViewType.BUTTONS)
                updateLogoVisibility(partnerButtons.size)

                partnerButtons.forEach { config ->
                    // Load partner logo as button and set it to the buttons layout
                    val lkbn = LKButtonNew(context).apply {

                        // Configure and display button
                        setupSize(LKButtonNew.SIZE_HUGE)
                        setupType(LKButtonNew.TYPE_OUTLINE)
                        gravity = Gravity.CENTER
                        isClickable = true
                        // Removing the state list animator turns off state-driven animations such
                        // as press elevation.
                        stateListAnimator = null
                        text = config.name
                        maxLines = 1
                        ellipsize = TextUtils.TruncateAt.END

                        // Get partner's logo
                        Glide
                            .with(context)
                            .load(config.logoUrl)
                            .into(PartnerLogoTarget(this))

                        // Full-width params, so each button fills the width of the row.
                        layoutParams = LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT
                        )

                        // Captures this partner, so each button acts on its own partner's type.
                        setOnClickListener {
                            handleButtonClick(config)
                        }
                    }
                    buttonsLayout?.addView(lkbn)
                }
                // Has an effect only when exactly two buttons are in the row.
                applyButtonSpacing()
            }
            else -> {
                setTitleForType(PartnerCompactViewType.LOGOS)
                updateLogoVisibility(partnerButtons.size)

                partnerButtons.forEach { config ->
                    val partnerImageView = LKImageView(context)
                    // Each logo gets a fixed square size with equal start and end margins.
                    val logoLayout = LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT
                        )

                    logoLayout.width = partnerImageView.resources.getDimensionPixelSize(R.dimen.partners_login_button_size)
                    logoLayout.height = partnerImageView.resources.getDimensionPixelSize(R.dimen.partners_login_button_size)

                    val margin = partnerImageView.resources.getDimensionPixelSize(R.dimen.partners_login_button_margin)

                    logoLayout.setMarginStart(margin)
                    logoLayout.setMarginEnd(margin)

                    partnerImageView.layoutParams = logoLayout

                    partnerImageView.setImageUrl(config.logoUrl)
                    partnerImageView.circular = true

                    // The explicit this is needed because the local logoLayout params shadow the
                    // field.
                    this.logoLayout?.addView(partnerImageView)
                }

                // Individual logos have no listeners in this mode; the whole container forwards
                // one click to the delegate.
                containerLayout?.setOnClickListener {
                    delegate?.onPartnerLogosClick()
                }
            }
        }
    }

    private fun handleButtonClick(config: PartnerButton) {
        when (config.type) {
            PartnerButtonType.SSO -> {
                // Partner login through an external authentication url
                context.startActivity(ExternalLoginIntents.create(context, (Uri.parse("newsapp://externallogin/${config.partnerId}"))))
                // Marks the user as requested before the current activity is closed.
                userHandler.setUserRequested(true)
                getActivity()?.finish()
            }
            PartnerButtonType.FEATURED -> {
                // Sign in by email with the featured partner
                if (getActivity() is LKSignInActivity) {

                    val activity = getActivity() as LKSignInActivity

                    val fragment = LKSignInEmailFragment.newInstance(partner = config)
                    addFragment(
                        activity,
                        fragment,
                        R.id.signin_container_layout,
                        true,
                        intArrayOf(
                            R.anim.slide_right_in,
                            R.anim.slide_left_out,
                            R.anim.slide_left_in,
                            R.anim.slide_right_out)
                    )
                } else startSignInFlow(config)
            }
            PartnerButtonType.REDIRECT -> {
                // Open the partner's redirect url
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(config.redirectUrl))
                    getActivity()?.startActivity(intent)
                } catch (e: Exception) {
                    Logger.instance.error("Unable to redirect from the partner ${config.partnerId}")
                }
            }
            // NONE partners are filtered out in setPartnerButtons, so no button built there
            // reaches this branch.
            PartnerButtonType.NONE -> { }
        }
    }

    /**
     * Starts the sign-in activity with the partner and finishes the current activity; with no
     * activity, both steps are skipped.
     */
    private fun startSignInFlow(config: PartnerButton?) {
        getActivity()?.startActivity(
            getActivity()?.let { activity ->
                activity.signInIntent(partnerButton = config)
            }
        )
        getActivity()?.finish()
    }

    /**
     * Logo mode parses the string as HTML in legacy mode; button mode shows plain text.
     */
    private fun setTitleForType(type: PartnerCompactViewType) {
        titleView?.text = when (type) {
            PartnerCompactViewType.LOGOS -> Html.fromHtml(
                titleView?.context?.getString(R.string.subscription_login_with_partner_white_label_link),
                Html.FROM_HTML_MODE_LEGACY
            )
            PartnerCompactViewType.BUTTONS -> titleView?.context?.getString(R.string.subscription_login_with_white_label_partner)
        }
    }

    /**
     * With exactly two buttons, puts list_item_spacing_half below the first and above the second,
     * so the gap is twice that dimension; the other margins stay as they were.
     */
    private fun applyButtonSpacing() {
        if (buttonsLayout?.childCount == 2) {
            buttonsLayout?.children?.forEachIndexed { index, view: View? ->
                val resources = view?.resources
                // The cast holds because the buttons were given LinearLayout params, which carry
                // margins.
                val layoutParams = view?.layoutParams as ViewGroup.MarginLayoutParams

                when(index) {
                    0 -> {
                        layoutParams.setMargins(
                            layoutParams.leftMargin,
                            layoutParams.topMargin,
                            layoutParams.rightMargin,
                            resources?.getDimensionPixelSize(R.dimen.list_item_spacing_half) ?: 0
                        )
                    }
                    1 -> {
                        layoutParams.setMargins(
                            layoutParams.leftMargin,
                            resources?.getDimensionPixelSize(R.dimen.list_item_spacing_half) ?: 0,
                            layoutParams.rightMargin, layoutParams.bottomMargin
                        )
                    }
                }
            }
        }
    }

    /**
     * Must use the same split as setPartnerButtons: one or two shows the button row, any other
     * count shows the logo row.
     */
    private fun updateLogoVisibility(size: Int) = when(size) {
        1, 2 -> {
            buttonsLayout?.visibility = VISIBLE
            logoLayout?.visibility = visibilityGone
        }
        else -> {
            buttonsLayout?.visibility = visibilityGone
            logoLayout?.visibility = VISIBLE
        }
    }

}

/*
 * Shows the payment failure screen with a localized title, subtitle and retry label. onCreateView
 * runs bindViews to find the views and wire their clicks, and then localizeView to fill in their
 * text. The fragment itself listens for clicks on both buttons: retry pops the parent back stack
 * to return to the screen beneath, and close finishes the host activity.
 */
package fr.dratetro.useCases.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import fr.dratetro.R
import fr.dratetro.utils.LKButtonNew
import fr.dratetro.utils.LKTextViewNew
import fr.dratetro.utils.ResourceUtils

class LKPaymentErrorFragment : Fragment(), View.OnClickListener {

    private var titleView: LKTextViewNew? = null
    private var subtitleView: LKTextViewNew? = null
    private var retryButton: LKButtonNew? = null
    private var closeButton: ImageView? = null

    fun localizeView() {
        titleView?.text = ResourceUtils.getString(R.string.payment_error_title)
        subtitleView?.text = ResourceUtils.getString(R.string.payment_error_subtitle)
        retryButton?.text = ResourceUtils.getString(R.string.common_alert_button_retry)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.error_fragment_payment, container, false)

        bindViews(view)
        localizeView()

        return view
    }

    override fun onClick(v: View?) {
        // Buttons are matched by view id. A click from a view whose id matches neither button does
        // nothing.
        when (v?.id) {
            retryButton?.id -> parentFragmentManager.popBackStackImmediate()
            closeButton?.id -> activity?.finish()
        }
    }

    /**
     * A view missing from the layout leaves its field null, and the safe calls then skip its text
     * and listener.
     */
    fun bindViews(view: View) {
        titleView = view.findViewById(R.id.payment_error_title)
        subtitleView = view.findViewById(R.id.payment_error_subtitle)

        retryButton = view.findViewById(R.id.retry_button)
        retryButton?.setOnClickListener(this)

        closeButton = view.findViewById(R.id.close_button)
        closeButton?.setOnClickListener(this)
    }
}

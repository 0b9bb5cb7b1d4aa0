/*
 * Shows a what's-new screen with an introduction, a description and two buttons. onCreate sets the
 * layout, binds the views, attaches listeners and fills the texts, in that order, because each
 * later step uses the fields that bindViews sets. The view fields are nullable and used with safe
 * calls, so a view that is absent from the layout is skipped. Discover opens the white-label
 * discover page in a web view; both buttons then close this screen.
 */
package fr.dratetro.useCases.whatsNew

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import fr.dratetro.R
import fr.dratetro.activity.LKWebViewActivity
import fr.dratetro.utils.DeviceUtils

class LKWhatsNewActivity : Hilt_LKWhatsNewActivity() {

    private var introductionView: TextView? = null
    private var descView: TextView? = null
    private var discoverButton: Button? = null
    private var laterButton: Button? = null

    private fun bindViews() {
        introductionView = findViewById(R.id.whats_new_introduction)
        descView = findViewById(R.id.whats_new_desc)
        discoverButton = findViewById(R.id.whats_new_discover_button)
        laterButton = findViewById(R.id.whats_new_later_button)
    }

    private fun setClickListeners() {
        discoverButton?.setOnClickListener {
            onDiscoverClicked(this, it)
        }

        laterButton?.setOnClickListener {
            onLaterClicked(this, it)
        }
    }

    override fun setupTexts() {
        introductionView?.text = getString(R.string.whats_new_introduction)
        descView?.text = getString(R.string.whats_new_desc)
        discoverButton?.text = getString(R.string.whats_new_discover_button)
        laterButton?.text = getString(R.string.whats_new_later_button)
    }

    fun isWhiteLabel(): Boolean {
        return DeviceUtils.isWhiteLabel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before bindViews, because findViewById only finds views once the layout
        // is set.
        setContentView(R.layout.whatsnew_activity)
        bindViews()
        setClickListeners()
        setupTexts()
    }


    companion object {

        private fun onDiscoverClicked(activity: LKWhatsNewActivity, view: View) {
            // finish runs after the web view starts, so going back from it skips this screen.
            LKWebViewActivity.start(activity, activity.getString(R.string.whats_new_url_white_label_discover))
            activity.finish()
        }

        private fun onLaterClicked(activity:LKWhatsNewActivity, view: View) {
            activity.finish()
        }

    }
}

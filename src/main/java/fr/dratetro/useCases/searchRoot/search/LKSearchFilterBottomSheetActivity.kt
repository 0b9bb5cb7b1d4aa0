/*
 * Hosts the search filter fragment inside a bottom sheet and turns its callbacks into an activity
 * result. The companion launcher puts the publications list in the intent and starts this activity
 * through the caller's fragment. initContent reads that list back and adds a fragment that reports
 * to this activity. Validating the filter stores it in the result intent before
 * animateSheet(false) runs; closing only calls animateSheet(false).
 */
package fr.dratetro.useCases.searchRoot.search

import android.app.Activity
import android.content.Intent

import androidx.fragment.app.Fragment

import co.belrovel.android.models.Publication
import co.belrovel.android.models.body.SearchArticleFilter

import fr.dratetro.R
import fr.dratetro.useCases.common.LKBottomSheetActivity

class LKSearchFilterBottomSheetActivity : LKBottomSheetActivity(), SearchFilterListener {

    override fun initContent() {
        // The key must match the one written by start; the list is null if the extra is missing,
        // and newInstance accepts null.
        val publications = intent.getParcelableArrayListExtra<Publication>("ARG_PUBLICATIONS")
        // The activity passes itself as the listener, so the fragment's close and validate actions
        // call the methods below.
        val fragment = LKSearchFilterFragment.newInstance(this, publications)
        supportFragmentManager
            .beginTransaction()
            .add(R.id.container_layout, fragment)
            .commit()
    }

    /* ------------------------------------------------------------ */
    /* region Listeners                                             */
    /* ------------------------------------------------------------ */

    override fun onClose() {
        // No result is set on this path, so the caller receives RESULT_CANCELED with no data.
        animateSheet(false)
    }

    override fun onValidateFilter(filter: SearchArticleFilter, isFilterApplied: Boolean) {
        val intent = Intent().apply {
            putExtra("filter", filter)
            putExtra("isFilterApplied", isFilterApplied)
        }
        // The result is set before animateSheet runs, so it is already in place when the sheet
        // goes away.
        setResult(Activity.RESULT_OK, intent)
        animateSheet(false)
    }

    /* endregion */

    /* ------------------------------------------------------------ */
    /* region Launcher                                              */
    /* ------------------------------------------------------------ */

    companion object BottomSheetLauncher {
        /**
         * Start a new BottomSheet activity
         *
         * @param activity origin activity
         * @param fragment main fragment where the result will be sent
         * @param publications publications list
         */
        fun start(activity: Activity, fragment: Fragment, publications: ArrayList<Publication>) {
            activity.apply {
                val intent = Intent(activity, LKSearchFilterBottomSheetActivity::class.java)
                    .apply { putParcelableArrayListExtra("ARG_PUBLICATIONS", publications) }
                // Starting through the fragment sends the result to that fragment's
                // onActivityResult with request code 1000.
                fragment.startActivityForResult(intent, 1000)
                // This runs on the origin activity: a fade-in for the sheet and no exit animation.
                overridePendingTransition(R.anim.fade_in, 0)
            }
        }
    }

    /* endregion */
}

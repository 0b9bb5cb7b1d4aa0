/*
 * Shows library issues either all together or only the downloaded ones, choosing issue filter,
 * texts, illustration and tracked screen from the type passed in its arguments. newInstance puts
 * that type and a grouping flag into the argument bundle; onCreate reads them back, sets
 * fragmentType and picks the filter, and onCreateView then sets up the toolbar and texts from it.
 * The type enum writes itself to a Parcel by constant name so it can travel in the bundle. The
 * toolbar overrides leave the support action bar showing only the up arrow, with no home icon,
 * title or logo.
 */
package fr.dratetro.useCases.library

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.belrovel.android.analytics.AnalyticsEvent
import tracking.Tracker
import fr.dratetro.R
import fr.dratetro.activity.LKFragmentActivity
import fr.dratetro.activity.home.RootActivity
import fr.dratetro.model.LKIssueFilterHelper

class LKLibraryPublicationFragment : LKLibraryIssueBaseFragment() {

    override fun getHomeAsUpIndicator(): Int {
        return R.drawable.ic_arrow_back
    }

    /**
     * Sets toolbar and empty-state texts by fragmentType; a null type matches neither branch and
     * leaves them unchanged, while the explore button is labelled in every case.
     */
    override fun localizeView() {
        when (fragmentType) {
            LKLibraryPublicationFragmentType.ALL -> {
                toolbarTitle?.text = getString(R.string.library_title_section_publication)
                mEmptyLibraryTitleTextView?.text = getString(R.string.library_empty_title)
                mEmptyLibraryDescriptionTextView?.text = getString(R.string.library_empty_description)
            }
            LKLibraryPublicationFragmentType.DOWNLOADS -> {
                toolbarTitle?.text = getString(R.string.library_title_section_downloads)
                mEmptyLibraryTitleTextView?.text = getString(R.string.library_empty_downloads_title)
                mEmptyLibraryDescriptionTextView?.text = getString(R.string.library_empty_downloads_description)
            }
            else -> {
            }
        }

        mExploreButton?.text = getString(R.string.library_explore_button)
    }

    // ===========================================
    // MARK: Fragment Lifecycle
    // ===========================================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no arguments, fragmentType stays null and neither groupByPublication nor
        // userIssueFilter is assigned here.
        arguments?.run {
            // Restored through the enum's CREATOR, which rebuilds the constant from its name.
            fragmentType = getParcelable(KEY_FRAGMENT_TYPE)
            // getBoolean yields false when the key is absent.
            groupByPublication = getBoolean(KEY_GROUP_BY_PUBLICATION)

            when (fragmentType) {
                LKLibraryPublicationFragmentType.ALL -> {
                    // ALL applies only the NOT_DELETED filter.
                    userIssueFilter = LKIssueFilterHelper()
                        .filter(LKIssueFilterHelper.LKIssueFilterType.NOT_DELETED, true)
                }
                LKLibraryPublicationFragmentType.DOWNLOADS -> {
                    // DOWNLOADS chains DOWNLOADED and NOT_DELETED on one helper.
                    userIssueFilter = LKIssueFilterHelper()
                        .filter(LKIssueFilterHelper.LKIssueFilterType.DOWNLOADED, true)
                        .filter(LKIssueFilterHelper.LKIssueFilterType.NOT_DELETED, true)
                }
                else -> {
                }
            }
        }
    }

    /**
     * The base view is built first; setupActionBar and localizeView then work on the views it
     * provides, skipping any that are null.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        setupActionBar()
        localizeView()

        // Only the downloads screen swaps the empty-state illustration; ALL keeps the one set
        // elsewhere.
        if (fragmentType == LKLibraryPublicationFragmentType.DOWNLOADS) {
            emptyLibraryIllu?.setImageResource(R.drawable.empty_library_publications)
        }

        return view
    }

    // ===========================================
    // MARK: Segment tracking
    // ===========================================

    override fun sendSegmentTracker() {
        // A null fragmentType sends no screen event.
        when (fragmentType) {
            LKLibraryPublicationFragmentType.ALL -> Tracker.trackScreen(AnalyticsEvent.screenLibraryPublication())
            LKLibraryPublicationFragmentType.DOWNLOADS -> Tracker.trackScreen(AnalyticsEvent.screenLibraryDownloads())
            else -> {
            }
        }
    }

    // ===========================================
    // MARK: Layout
    // ===========================================

    override fun setupActionBar() {
        // Without a toolbar there is nothing to install as action bar.
        if (toolbar == null) {
            return
        }

        (activity as RootActivity).run {
            // The cast requires the host activity to be a RootActivity.
            setSupportActionBar(toolbar)
            // The title is shown through toolbarTitle in localizeView, so the action bar's own
            // title, home icon and logo are turned off, leaving the up arrow.
            supportActionBar?.let {
                it.setDisplayHomeAsUpEnabled(true)
                it.setDisplayShowHomeEnabled(false)
                it.setDisplayShowTitleEnabled(false)
                it.setDisplayUseLogoEnabled(false)
            }
        }
    }

    /**
     * Showing the toolbar reinstalls it on an LKFragmentActivity host instead of going through
     * super; hiding still uses the base behaviour.
     */
    override fun setSupportToolbar(hidden: Boolean) {
        if (hidden) {
            super.setSupportToolbar(hidden)
        } else {
            (activity as LKFragmentActivity).setSupportActionBar(toolbar)
        }
    }

    /**
     * Outside default mode, the normal app bar stays visible and the edition bar is made
     * INVISIBLE, which keeps its layout space, while the action bar is set back to the same
     * up-arrow-only look as setupActionBar.
     */
    override fun showEditionAppBar(isDefaultMode: Boolean) {
        if (isDefaultMode) {
            super.showEditionAppBar(isDefaultMode)
        } else {
            appBarLayout?.visibility = View.VISIBLE
            appBarLayoutEdition?.visibility = View.INVISIBLE

            (activity as RootActivity).run {
                setStatusBarColor(R.color.content_white, true)

                supportActionBar?.let {
                    it.setDisplayHomeAsUpEnabled(true)
                    it.setDisplayShowHomeEnabled(false)
                    it.setDisplayShowTitleEnabled(false)
                    it.setDisplayUseLogoEnabled(false)
                }
            }
        }
    }

    // =================================
    // MARK: - Constants
    // =================================

    enum class LKLibraryPublicationFragmentType : Parcelable {
        ALL,
        DOWNLOADS;

        /**
         * No file descriptors are written, so the flags are 0.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, i: Int) {
            // Only the constant name is written, so renaming a constant makes older parcels fail
            // to restore.
            dest.writeString(name)
        }

        companion object CREATOR : Parcelable.Creator<LKLibraryPublicationFragmentType> {
            override fun createFromParcel(parcel: Parcel): LKLibraryPublicationFragmentType {
                // valueOf throws for a name with no matching constant, and !! throws if the parcel
                // holds no string.
                return valueOf(parcel.readString()!!)
            }

            /**
             * Slots of the new array start as null.
             */
            override fun newArray(i: Int): Array<LKLibraryPublicationFragmentType?> {
                return arrayOfNulls(i)
            }
        }
    }

    // =================================
    // MARK: - Variables
    // =================================

    var fragmentType: LKLibraryPublicationFragmentType? = null
        /**
         * Assigned only in onCreate from the arguments; stays null when none were passed.
         */
        private set

    // =================================
    // MARK: - Constructors
    // =================================

    companion object {
        /**
         * Keys shared by newInstance, which writes them, and onCreate, which reads them.
         */
        const val KEY_FRAGMENT_TYPE = "fragment_type"
        const val KEY_GROUP_BY_PUBLICATION = "group_by_publication"

        @JvmStatic
        fun newInstance(
            fragmentType: LKLibraryPublicationFragmentType,
            groupByPublication: Boolean
        ): LKLibraryPublicationFragment {
            return LKLibraryPublicationFragment().apply {
                // A fresh fragment has no arguments, so a new Bundle is created; an existing one
                // would be extended rather than replaced.
                arguments = (arguments ?: Bundle()).also {
                    it.putParcelable(KEY_FRAGMENT_TYPE, fragmentType)
                    it.putBoolean(KEY_GROUP_BY_PUBLICATION, groupByPublication)
                }
            }
        }
    }
}

/*
 * Shows the user's library issues in an inner LKIssueListFragment, lets them select issues, and
 * deletes, downloads or unloads the selected ones. The issue list comes from the activity-scoped
 * LKLibraryViewModel and is filtered and sorted through an LKIssueFilterHelper. The list fragment
 * reports taps and selections back through the listener callbacks here. IssuesSelectionHelper
 * holds the selection, and observeEditionItems turns it into enable flags that the options menu
 * and the edit popup read. onCreate must read the arguments and onViewCreated must bind the views
 * before the list fragment is added; onResume and the view-model observers then refresh that same
 * list fragment in place.
 */
package fr.dratetro.useCases.library

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import co.belrovel.android.actionView.issue.IssueActionViewContext
import co.belrovel.android.analytics.AnalyticsEvent
import co.belrovel.android.analytics.AnalyticsScreen
import co.belrovel.android.model.OfferContextType
import com.google.android.material.appbar.AppBarLayout
import events.IssueEvents
import fr.dratetro.R
import fr.dratetro.activity.AlertDialogBuilder
import fr.dratetro.activity.LKFragmentActivity
import fr.dratetro.activity.home.RootActivity
import co.belrovel.android.domain.deeplink.AbstractDeeplinkHandler
import fr.dratetro.model.LKIssue
import fr.dratetro.model.LKIssueCellLayoutHelper
import fr.dratetro.model.LKIssueFilterHelper
import fr.dratetro.model.LKPublication
import fr.dratetro.reader.manager.issueDownload.IssueDownloadManager
import fr.dratetro.reader.manager.issueDownload.LKIssueDownload
import fr.dratetro.reader.model.LKReaderDocument
import fr.dratetro.useCases.issueActionView.showIssueActionSheet
import fr.dratetro.useCases.issueActionView.LKIssueActionTypeListener
import fr.dratetro.useCases.issueList.LKIssueListFragment
import fr.dratetro.utils.LKSizeUnitByte
import fr.dratetro.utils.LKUtils
import fr.dratetro.views.LKIssueCellNew
import fr.dratetro.views.LKToastView
import fr.dratetro.views.imageView.LKImageView
import javax.inject.Inject
import kotlin.math.abs
import app.reader2.ReaderLauncher
import navigation.LibraryNavigationEvent
import listeners.IssueListListener
import app.navigation4.OfferNavigator
import tracking.Tracker

/**
 * Acts as the list fragment's cell, action-sheet and list listener, and as the LibraryView the
 * activity drives for scrolling, root navigation and edit mode.
 */
open class LKLibraryIssueBaseFragment : LKLibraryBaseFragment(), LibraryView, LKIssueCellNew.LKIssueCellNewListener,
    LKIssueActionTypeListener, IssueListListener {
    /**
     * Filter taken from the arguments; when it is null, addInnerIssueListFragment uses a default
     * LKIssueFilterHelper, and showIssuesByPublicationId copies it when present.
     */
    var userIssueFilter: LKIssueFilterHelper? = null
    /**
     * Read only when the list fragment is created, so changing it later does not regroup an
     * existing list.
     */
    var groupByPublication = false
    /**
     * Created once by addInnerIssueListFragment(false); refreshes return early while it is still
     * null.
     */
    private var issueListFragment: LKIssueListFragment? = null

    @Inject
    lateinit var deeplinkDelegate: AbstractDeeplinkHandler

    @Inject
    lateinit var offerNavigator: OfferNavigator

    protected var appBarLayout: AppBarLayout? = null
    private var appBarLayoutIssue: AppBarLayout? = null
    private var issueListContainerLayout: FrameLayout? = null
    private var emptyLayout: LinearLayout? = null
    protected var mEmptyLibraryTitleTextView: TextView? = null
    protected var mEmptyLibraryDescriptionTextView: TextView? = null
    protected var emptyLibraryIllu: ImageView? = null
    protected var mExploreButton: Button? = null
    private var toolbarLogo: LKImageView? = null
    protected var unloadToastView: LKToastView? = null
    /**
     * No-argument Handler binds to the looper of the thread that builds the fragment; only the
     * delayed fade-out of the unload toast is posted here.
     */
    private var unloadingIssuesHandler = Handler()
    /**
     * Cleared before each post in scheduleRemoveIssues, so only the latest delete toast's fade-out
     * stays pending.
     */
    private var removingIssuesHandler = Handler()
    protected var appBarLayoutEdition: AppBarLayout? = null
    protected var toolbar: Toolbar? = null
    protected var toolbarTitle: TextView? = null
    private var toolbarIssues: Toolbar? = null
    private var toolbarEdition: Toolbar? = null
    private var toolbarEditionTitle: TextView? = null
    protected var deleteToastView: LKToastView? = null
    /**
     * Drives which menu resource onCreateOptionsMenu inflates; setOnEditMode is the only place it
     * changes.
     */
    private var isEditModeActivated = false
    /**
     * Starts true so no options menu is inflated until initViewWithIssues finds issues for a
     * logged-in user.
     */
    private var isContentEmpty = true
    /**
     * Recomputed by observeEditionItems and reset by setOnEditMode; onPrepareOptionsMenu copies it
     * onto the delete item.
     */
    private var isDeleteEnabled = false
    private var isDownloadEnabled = false
    private var isUnloadEnabled = false
    var errorAlertbuilder: AlertDialogBuilder? = null
    /**
     * Created in onViewCreated before the list fragment exists, because addInnerIssueListFragment
     * registers the list fragment as its listener.
     */
    private var issuesSelectionHelper: IssuesSelectionHelper? = null
    /**
     * Shared by reference with mSelectMenuAdapter, so clearing or refilling this list changes what
     * the select popup shows.
     */
    private var menuSelectItems: MutableList<LKLibraryMenuItem> = ArrayList()
    private var mSelectMenuAdapter: LibraryMenuAdapter? = null
    /**
     * Scoped to the activity, so other fragments of the same activity see the same issues and
     * loading state.
     */
    private val viewModel: LKLibraryViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_library_publication, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, the filter stays null and grouping stays false.
        arguments?.let {
            userIssueFilter = it.getParcelable(KEY_USER_ISSUE_FILTER)
            groupByPublication = it.getBoolean(KEY_GROUP_BY_PUBLICATION)
        }

        // Needed for the fragment's onCreateOptionsMenu and onPrepareOptionsMenu to be called at
        // all.
        setHasOptionsMenu(true)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // With no content there are no inflated items, so nothing is adjusted.
        if (!isContentEmpty) {
            menu.findItem(R.id.action_library_menu)?.isVisible = isEditable()
            menu.findItem(R.id.action_library_edit_delete)?.isEnabled = isDeleteEnabled
        }
    }

    /**
     * Chooses the edit menu or the browse menu from isEditModeActivated; invalidateOptionsMenu in
     * observeEditionItems and initViewWithIssues re-runs it.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        if (!isContentEmpty) {
            if (isEditModeActivated) {
                // Clears the toolbar that is no longer the support action bar, so its old items do
                // not stay visible after the switch.
                toolbarIssues?.menu?.clear()
                inflater.inflate(R.menu.library_edit_menu, menu)
            }
            else {
                toolbarEdition?.menu?.clear()
                inflater.inflate(R.menu.library_menu, menu)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        super.onOptionsItemSelected(item)

        when (item.itemId) {
            android.R.id.home -> {
                viewModel.postCommand(LibraryNavigationEvent.UpNavigationEvent)
            }
            R.id.action_library_edit_delete -> {
                // Deletes the selection from the view model and the list first, then deletes the
                // downloads, shows the toast and deselects; true is returned only when the
                // selection helper exists.
                actionUpdateLibrary(issuesSelectionHelper?.getSelectedIssues())
                issuesSelectionHelper?.let {
                    scheduleRemoveIssues(it.getSelectedIssues())
                    it.getListener()?.onDeselectAll()
                    return true
                }
            }
            R.id.action_library_edit_settings -> {
                openEditMenu(item.itemId)
                return true
            }
            R.id.action_library_menu -> {
                openMenu(item.itemId)
                return true
            }
        }
        return false
    }

    /**
     * Maps issues to their issueId values, e.g. issues 12 and 40 give [12, 40], which are deleted
     * in the view model and removed from the visible list; null or empty input does nothing.
     */
    private fun actionUpdateLibrary(iss: List<LKIssue>?) {
        if (!iss.isNullOrEmpty()) {
            val ids = ArrayList<Int>()
            for (iss in iss) {
                ids.add(iss.issueId)
            }
            viewModel.deleteLibraryIssues(ids)
            issueListFragment?.removeByIds(ids)
        }
    }

    private fun isEditable(): Boolean {
        // Because && binds tighter than ||, this is true for a logged-in subscriber with at least
        // one issue, or for a logged-in non-subscriber whose view model reports hasCapability.
        return userHandler.isLoggedIn() && userHandler.isSubscribed() && (viewModel.getIssues()
                ?.isNotEmpty() == true) || userHandler.isLoggedIn() && !userHandler.isSubscribed() && viewModel.hasCapability()
    }

    /**
     * Order matters here: views are bound before listeners use them, the selection helper exists
     * before the list fragment is attached to it, the select entries are filled before a popup can
     * open, and the observers are registered last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sendSegmentTracker()

        bindViews()
        bindClicks()

        appBarLayout?.let { addAppBarOnOffsetChangedListener(it) }
        appBarLayoutIssue?.let { addAppBarOnOffsetChangedListener(it) }

        issuesSelectionHelper = IssuesSelectionHelper()

        localizeView()
        addInnerIssueListFragment(false)
        setupOpenMenu()
        setupActionBar()
        subscribe()
    }

    override fun onResume() {
        super.onResume()

        // On a first start onViewCreated has already built the list, so this is a plain refresh;
        // it also picks up changes made while the fragment was paused.
        addInnerIssueListFragment(true)
    }

    /**
     * Open so subclasses can swap the empty-state texts; it is re-run on store changes and in
     * setupActionBar.
     */
    protected open fun localizeView() {
        mEmptyLibraryTitleTextView?.text = getString(R.string.library_empty_title)
        mEmptyLibraryDescriptionTextView?.text = getString(R.string.library_empty_description)
        mExploreButton?.text = getString(R.string.library_explore_button)
    }

    /**
     * After 500 ms the issues leave the list only when the filter shows downloaded issues only;
     * other lists keep them. The toast appears at once and fades after 3000 ms.
     */
    private fun scheduleUnloadIssues(iss: List<LKIssue>, size: LKSizeUnitByte) {
        Handler().postDelayed({
            if (userIssueFilter?.isDownloadedActive == true) {
                issueListFragment?.removeIssues(iss)
                issuesSelectionHelper?.getListener()?.onDeselectAll()
            }
        }, 500)

        showUnloadIssuesToastView(size)

        unloadingIssuesHandler.postDelayed({
            unloadToastView?.fadeOut()
            unloadToastView = null
        }, 3000)
    }

    /**
     * Deletes the issues' downloads and shows the delete toast; pending fade-outs are removed
     * first, so a new toast always gets the full 3000 ms.
     */
    private fun scheduleRemoveIssues(iss: List<LKIssue>) {
        unloadIssuesDownload(iss)
        showDeleteIssuesToastView(iss)

        removingIssuesHandler.removeCallbacksAndMessages(null)
        removingIssuesHandler.postDelayed({
            deleteToastView?.fadeOut()
            deleteToastView = null
        }, 3000)
    }

    private fun showUnloadIssuesToastView(size: LKSizeUnitByte) {
        // A detached fragment has no activity to build a toast from, so nothing is shown.
        activity ?: return

        // Any toast already showing has its animation cancelled and is faded out before the
        // replacement is created.
        unloadToastView?.let {
            if (it.animation != null) {
                unloadToastView?.animation?.cancel()
            }

            unloadToastView?.fadeOut()
            unloadToastView = null
        }

        unloadToastView = LKToastView(activity).also {
            // Gives the view a fresh id from generateViewId.
            it.id = View.generateViewId()
        }
        // The secondary action dismisses the toast at once; the primary action does nothing.
        unloadToastView?.setOnToastClickListener(object : LKToastView.ToastClickListener {
            override fun onSecondaryClick(view: View) {
                unloadToastView?.fadeOut()
                unloadToastView = null
            }

            override fun onPrimaryClick(view: View) {}
        })
        unloadToastView?.setToastType(LKToastView.LKToastViewType.ClassicToast)
        // The message is built from the formatted size number and its unit string, both taken from
        // the LKSizeUnitByte.
        unloadToastView?.setTextMessage(
            getString(
                R.string.settings_manage_storage_unload_message, LKUtils.formatSize(size.size), size.unitByte
            )
        )
        unloadToastView?.show()
    }

    private fun showDeleteIssuesToastView(iss: List<LKIssue>) {
        activity ?: return

        deleteToastView?.let { it ->
            if (it.animation != null) {
                deleteToastView?.animation?.cancel()
            }

            deleteToastView?.fadeOut()
            deleteToastView = null
        }
        deleteToastView = LKToastView(activity).also {
            it.id = View.generateViewId()
        }
        deleteToastView?.setOnToastClickListener(DeleteToastListener(iss, this))
        deleteToastView?.setToastType(LKToastView.LKToastViewType.ClassicToast)
        deleteToastView?.setTextMessage(
            resources.getQuantityString(
                R.plurals.library_issues_deleted_count, iss.size, iss.size
            )
        )
        deleteToastView?.show()
    }

    /**
     * Reads from the inflated fragment_library_publication layout; an id absent from that layout
     * leaves its field null.
     */
    private fun bindViews() {
        appBarLayout = view?.findViewById(R.id.appbar_layout)
        appBarLayoutIssue = view?.findViewById(R.id.library_issue_appbar_layout)
        appBarLayoutEdition = view?.findViewById(R.id.library_edition_app_bar_layout)
        toolbar = view?.findViewById(R.id.toolbar)
        toolbarTitle = view?.findViewById(R.id.toolbar_title)
        toolbarIssues = view?.findViewById(R.id.library_issue_toolbar)
        toolbarLogo = view?.findViewById(R.id.library_issue_toolbar_logo)
        toolbarEdition = view?.findViewById(R.id.library_toolbar_edition)
        toolbarEditionTitle = view?.findViewById(R.id.library_toolbar_edition_title)
        issueListContainerLayout = view?.findViewById(R.id.library_user_publication)
        emptyLayout = view?.findViewById(R.id.user_base_issue_empty_layout)
        emptyLibraryIllu = view?.findViewById(R.id.user_base_issue_empty_image)
        mEmptyLibraryTitleTextView = view?.findViewById(R.id.user_base_issue_empty_title)
        mEmptyLibraryDescriptionTextView = view?.findViewById(R.id.user_base_issue_empty_description)
        mExploreButton = view?.findViewById(R.id.user_base_issue_explore_button)
    }

    private fun bindClicks() {
        // Hands a fixed URL to the injected deeplink handler instead of navigating directly.
        mExploreButton?.setOnClickListener {
            deeplinkDelegate.handleUrl("newsapp://feed.example")
        }
    }

    /**
     * Anchors the popup on the view carrying the clicked menu item's id; when that view is not
     * found, no popup is shown.
     */
    private fun openEditMenu(id: Int) {
        view?.findViewById<View>(id)?.let {
            // Rebuilt on every open so each entry reflects the current isUnloadEnabled and
            // isDownloadEnabled values.
            val actions = ArrayList<LKLibraryMenuItem>()

            actions.add(
                LKLibraryMenuItem(
                    LKLibraryMenuItem.MenuAction.Unload,
                    R.drawable.ic_unload,
                    R.string.library_edit_unload,
                    isUnloadEnabled
                )
            )
            actions.add(
                LKLibraryMenuItem(
                    LKLibraryMenuItem.MenuAction.Download,
                    R.drawable.ic_download_white,
                    R.string.library_edit_download,
                    isDownloadEnabled
                )
            )

            val adapter = LibraryMenuAdapter(requireContext(), actions, true)
            val popupMenu = LibraryPopupMenu(requireContext(), it, adapter)
            popupMenu.setOnItemClickListener { _, _, index, _ ->
                val item = actions[index]
                // Taps on disabled entries are ignored and leave the popup open.
                if (item.enabled) {
                    when (item.menuAction) {
                        LKLibraryMenuItem.MenuAction.Unload -> {
                            // The selection is copied before clearSelection, so the size and the
                            // unload still work on the issues that were selected.
                            val issues = ArrayList<LKIssue>()
                            issuesSelectionHelper?.let { helper ->
                                issues.addAll(helper.getSelectedIssues())
                                val size = LKUtils.getIssuesSize(issues)
                                helper.clearSelection()
                                scheduleUnloadIssues(issues, size!!)
                                unloadIssuesDownload(issues)
                            }
                        }
                        LKLibraryMenuItem.MenuAction.Download -> {
                            issuesSelectionHelper?.let { helper ->
                                for (issue in helper.getSelectedIssues()) {
                                    // Sends one download analytics event per selected issue before
                                    // the downloads start.
                                    Tracker.trackEvent(AnalyticsEvent.downloadIssue(), IssueEvents.issueProperties(issue))
                                }
                                helper.downloadSelectedIssues()
                            }
                        }
                        else -> {}
                    }
                    popupMenu.dismiss()
                }
            }
            popupMenu.width = requireContext().resources.getDimensionPixelSize(R.dimen.popup_menu_width_edition)
            popupMenu.isModal = true
            popupMenu.show()
        }
    }

    private fun openMenu(id: Int) {
        view?.findViewById<View>(id)?.let {
            // Built once over menuSelectItems; later changes to that list and its enabled flags
            // show through the same adapter.
            if (mSelectMenuAdapter == null) {
                mSelectMenuAdapter = LibraryMenuAdapter(requireContext(), menuSelectItems, false)
            }

            val popupMenu = LibraryPopupMenu(requireContext(), it, mSelectMenuAdapter!!)
            popupMenu.setOnItemClickListener { _, _, index, _ ->
                val item = menuSelectItems[index]
                if (item.enabled) {
                    when (item.menuAction) {
                        // Select enters edit mode with nothing selected; SelectAll enters edit
                        // mode and then calls onEditionSelected on the list.
                        LKLibraryMenuItem.MenuAction.Select -> {
                            setOnEditMode(true)
                            issueListFragment?.onDeselectAll()
                            popupMenu.dismiss()
                        }
                        LKLibraryMenuItem.MenuAction.SelectAll -> {
                            setOnEditMode(true)
                            issueListFragment?.onEditionSelected()
                        }
                        else -> {}
                    }
                    popupMenu.dismiss()
                }
            }
            popupMenu.width = requireContext().resources.getDimensionPixelSize(R.dimen.popup_menu_width_select)
            popupMenu.isModal = true
            popupMenu.show()
        }
    }

    /**
     * Fills the select popup with two entries, both enabled; updateMenuItem later toggles them and
     * initViewWithIssues empties them.
     */
    private fun setupOpenMenu() {
        menuSelectItems.clear()
        menuSelectItems.add(
            LKLibraryMenuItem(
                LKLibraryMenuItem.MenuAction.Select, R.drawable.ic_select, R.string.library_select_action, true
            )
        )
        menuSelectItems.add(
            LKLibraryMenuItem(
                LKLibraryMenuItem.MenuAction.SelectAll,
                R.drawable.ic_multi_select,
                R.string.library_select_all_action,
                true
            )
        )
    }

    /**
     * Walks the toolbar's direct children and returns the first ImageButton, or null when there is
     * none.
     */
    private fun getNavigationButton(toolbar: Toolbar): ImageButton? {
        val iterator = toolbar.children.iterator()
        while (iterator.hasNext()) {
            val view = iterator.next()
            if (view is ImageButton) {
                return view
            }
        }
        return null
    }

    /**
     * Open so subclasses can change the browse-mode up icon that showEditionAppBar(false) applies.
     */
    protected open fun getHomeAsUpIndicator(): Int {
        return R.drawable.ic_arrow_back
    }

    /**
     * Returns while the views are unbound. Otherwise the hosting activity must be a RootActivity,
     * or the cast throws. The issue toolbar becomes the support action bar, and the browse app bar
     * is then shown with getHomeAsUpIndicator overriding the icon set here.
     */
    override fun setupActionBar() {
        if (toolbarIssues == null) {
            return
        }
        (activity as RootActivity).let {
            it.setSupportActionBar(toolbarIssues)

            it.supportActionBar?.also { ab ->
                ab.setDisplayHomeAsUpEnabled(true)
                ab.setDisplayShowHomeEnabled(true)
                ab.setDisplayShowTitleEnabled(false)
                ab.setDisplayUseLogoEnabled(false)
                ab.setHomeAsUpIndicator(R.drawable.ic_arrow_back)
            }
        }

        showEditionAppBar(false)

        localizeView()

        // Gives the main toolbar's navigation button a fixed id so it can be found by that id.
        toolbar?.let { getNavigationButton(it).also { button -> button?.id = R.id.library_publication_back_button } }
    }

    /**
     * Re-applies the action bar and browse app bar after a configuration change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setupActionBar()
    }

    override fun scrollToTop() {
        issueListFragment?.scrollToTop()
    }

    override fun backToRoot() {
        viewModel.postCommand((LibraryNavigationEvent.RootNavigationEvent))
    }

    /**
     * Navigates the library_root_container nav controller to a new instance of this fragment with
     * the given filter, always ungrouped; it slides in from the right and slides back out on pop.
     */
    fun addIssueListFragment(userFilterHelper: LKIssueFilterHelper) {
        activity ?: return

        val bundle = Bundle()
        bundle.putParcelable(KEY_USER_ISSUE_FILTER, userFilterHelper)
        bundle.putBoolean(KEY_GROUP_BY_PUBLICATION, false)

        val navOptions = NavOptions.Builder().setEnterAnim(R.anim.slide_right_in).setExitAnim(R.anim.fade_out)
            .setPopEnterAnim(R.anim.fade_in).setPopExitAnim(R.anim.slide_right_out).build()

        Navigation.findNavController(requireActivity(), R.id.library_root_container).navigate(
            R.id.action_global_LKLibraryIssueBaseFragment, bundle, navOptions
        )
    }

    /**
     * Filters and sorts the view model's issues, then either updates the existing list (isRefresh)
     * or creates and attaches a new one. Both paths finish with initViewWithIssues, except a
     * refresh made before the list exists, which returns early.
     */
    protected fun addInnerIssueListFragment(isRefresh: Boolean) {
        activity ?: return

        val issues = if (userIssueFilter != null) {
            // Reuses the user's filter: its issues are replaced, the filters applied, and the
            // sorted result read.
            userIssueFilter?.replaceIssues(viewModel.getIssues())?.applyFilters()?.sortedIssues
        }
        else {
            LKIssueFilterHelper().replaceIssues(viewModel.getIssues()).applyFilters().sortedIssues
        }

        if (isRefresh) {
            issueListFragment ?: return
            issueListFragment?.setIssues(issues)
            issueListFragment?.setFilterHelper(userIssueFilter)
            issueListFragment?.reloadIssues()
        }
        else {
            childFragmentManager.beginTransaction().also {
                // Cell layout for library rows: subtitle, progress, date info, badge, icon,
                // divider and category, without title, cover or price.
                val helper = LKIssueCellLayoutHelper().apply {
                    showTitle = false
                    showSubtitle = true
                    showCover = false
                    showPrice = false
                    showProgress = true
                    infoMode = LKIssueCellLayoutHelper.InfoMode.Date
                    showBadge = true
                    showIcon = true
                    showDivider = true
                    showCategory = true
                    actionViewContext = IssueActionViewContext.Library
                }

                // This fragment is passed in two parameter positions, receiving both callback
                // kinds from the list.
                issueListFragment = LKIssueListFragment.newInstance(this, issues, this, groupByPublication, helper)
                it.replace(R.id.library_user_publication, issueListFragment!!)
                it.commit()
            }

            // Routes the helper's deselect calls, used after delete and unload, to the new list
            // fragment.
            issuesSelectionHelper?.apply { setListener(issueListFragment) }

            // The toolbar logo comes from the first issue's publication; when it has no logoUrl1,
            // the current image is left unchanged.
            val publications = issues?.firstOrNull()?.publication
            if (publications?.logoUrl1 != null) {
                toolbarLogo?.setImageUrl(publications.logoUrl1!!)
            }
        }
        initViewWithIssues(issues)
    }

    /**
     * Entering edit mode clears any selection; leaving it returns the list to its default state
     * through onEditionDefault.
     */
    private fun switchLibraryMode() {
        if (activity == null) {
            return
        }

        if (isEditModeActivated) {
            if (issueListFragment != null) {
                issueListFragment?.onDeselectAll()
            }
        }
        else {
            if (issueListFragment != null) {
                issueListFragment?.onEditionDefault()
            }
        }
    }

    /**
     * A nonzero count picks the plural title, e.g. 2 gives the library_edit_selected form for 2;
     * zero uses the dedicated zero-selected string.
     */
    private fun updateEditLibraryActionBarItem() {
        toolbarEditionTitle?.setTextColor(ContextCompat.getColor(requireContext(), R.color.content_white))
        val count = issuesSelectionHelper?.getSelectedCount()
        val title: String = if (count == null || count != 0) {
            resources.getQuantityString(
                R.plurals.library_edit_selected, count!!, count
            )
        }
        else {
            getString(R.string.library_edit_zero_selected, count)
        }
        toolbarEditionTitle?.text = title
    }

    /**
     * No selection disables all three actions. Otherwise all three are enabled, then an
     * all-downloaded selection disables download and a none-downloaded selection disables unload;
     * a mixed selection of 3 issues with 1 downloaded keeps all three enabled.
     */
    private fun observeEditionItems() {
        if (issueListFragment != null) {
            updateEditLibraryActionBarItem()
        }

        if (issuesSelectionHelper?.getSelectedCount() == 0) {
            isDeleteEnabled = false
            isDownloadEnabled = false
            isUnloadEnabled = false
        }
        else {
            isDeleteEnabled = true
            isDownloadEnabled = true
            isUnloadEnabled = true
            if (issuesSelectionHelper?.isAllDownloaded() == true) {
                isDownloadEnabled = false
                isUnloadEnabled = true
            }
            else if (issuesSelectionHelper?.isNoneDownloaded() == true) {
                isDownloadEnabled = true
                isUnloadEnabled = false
            }
        }

        // Re-runs onPrepareOptionsMenu so the delete item picks up the new flag; the edit popup
        // reads the other two flags the next time it opens.
        requireActivity().invalidateOptionsMenu()
    }

    /**
     * Copies the current filter, or starts a new one, adds the NOT_DELETED and PUBLICATION_ID
     * filters, and opens a new library page with it.
     */
    private fun showIssuesByPublicationId(publicationId: Int) {
        val newFilter = userIssueFilter?.let { LKIssueFilterHelper.newInstance(it) } ?: LKIssueFilterHelper()
        newFilter.filter(LKIssueFilterHelper.LKIssueFilterType.NOT_DELETED, true)
            .filter(LKIssueFilterHelper.LKIssueFilterType.PUBLICATION_ID, publicationId)
        addIssueListFragment(newFilter)
    }

    /**
     * Gets or creates a download record for each issue, then deletes them all in one
     * deleteDownloads call.
     */
    private fun unloadIssuesDownload(issues: List<LKIssue>) {
        val download = ArrayList<LKIssueDownload>()
        for (i in issues) {
            download.add(i.publicationId.let { IssueDownloadManager.getInstance().getOrCreateDownload(i.issueId, it) })
        }
        IssueDownloadManager.getInstance().deleteDownloads(download)
    }

    /**
     * The check keeps repeated long presses from re-running setOnEditMode, which would reset the
     * action flags.
     */
    override fun onLongClick() {
        if (!isOnEditMode()) {
            setOnEditMode(true)
        }
    }

    override fun onClickIssue(issue: LKIssue, viewContext: IssueActionViewContext, imageView: ImageView) {
        // A logged-in non-subscriber without a token or partner login who opens a rented, non-free
        // issue is sent to the offer screen; every other case opens the reader in full mode.
        if (userHandler.isLoggedIn() && !userHandler.isSubscribed() && !userHandler.isTokenOrPartnerLogin() && issue.isRented && !issue.isFree) {
            offerNavigator.openOffer(requireActivity(), OfferContextType.IssueRead)
        }
        else {
            ReaderLauncher.openIssue(requireActivity(), issue, LKReaderDocument.ReaderMode.READER_MODE_FULL, imageView)
        }
    }

    override fun onClickPublication(publication: LKPublication, viewContext: IssueActionViewContext) {
        showIssuesByPublicationId(publication.publicationId)
    }

    override fun onClickSettings(issue: LKIssue, view: View, viewContext: IssueActionViewContext) {
        showIssueActionSheet(
            parentFragmentManager, this, listOf<LKIssue>(issue), viewContext
        )
    }

    override fun onClickSettings(publication: LKPublication, view: View, viewContext: IssueActionViewContext) {
        // Sorts the publication's issues by release date; a null result becomes an empty list for
        // the action sheet.
        val issues = LKIssueFilterHelper().replaceIssues(publication.issues)
            .sortBy(LKIssueFilterHelper.LKIssueFilterSort.ReleaseDate).applyFilters().sortedIssues ?: emptyList()

        showIssueActionSheet(
            parentFragmentManager, this, issues, viewContext
        )
    }

    /**
     * Re-filters the view model's current issues into the existing list.
     */
    override fun onIssueListModified() {
        addInnerIssueListFragment(true)
    }

    /**
     * Updates the helper's selection before the flags are recomputed from it.
     */
    override fun markEditionIssues(issues: List<LKIssue>) {
        issuesSelectionHelper?.markIssues(issues)
        observeEditionItems()
    }

    override fun unMarkEditionIssues(issues: List<LKIssue>) {
        issuesSelectionHelper?.unmarkIssues(issues)
        observeEditionItems()
    }

    /**
     * The observers are tied to the view lifecycle, so they stop when the view is destroyed.
     */
    private fun subscribe() {
        viewModel.getStore().observe(viewLifecycleOwner) {
            localizeView()
        }

        // Only a true value refreshes the list and the menu; false is ignored here.
        viewModel.getLibraryLoading().observe(viewLifecycleOwner) {
            if (it) {
                addInnerIssueListFragment(true)
                activity?.invalidateOptionsMenu()
            }
        }

        // A false loading state forces the empty layout and clears the library in the view model.
        viewModel.getLoadingState().observe(viewLifecycleOwner) {
            if (it) {
                addInnerIssueListFragment(true)
            }
            else {
                emptyLayout?.visibility = View.VISIBLE
                issueListContainerLayout?.visibility = View.GONE
                viewModel.clearLibrary()
            }
        }
    }

    /**
     * Content is shown only when there is at least one issue and the user is logged in; an empty
     * list or a logged-out user gets the empty layout.
     */
    private fun initViewWithIssues(issues: List<LKIssue>?) {
        if (!issues.isNullOrEmpty() && userHandler.isLoggedIn()) {
            isContentEmpty = false

            issueListContainerLayout?.visibility = View.VISIBLE
            emptyLayout?.visibility = View.GONE
        }
        else {
            isContentEmpty = true

            emptyLayout?.visibility = View.VISIBLE
            issueListContainerLayout?.visibility = View.GONE

            activity?.let {
                // Empties the shared select entries and re-runs the options menu, which now
                // inflates nothing because isContentEmpty is true.
                menuSelectItems.clear()
                activity?.invalidateOptionsMenu()
            }
        }
    }

    override fun sendSegmentTracker() {
        Tracker.trackScreen(AnalyticsScreen.library())
    }

    private fun addAppBarOnOffsetChangedListener(appBarLayout: AppBarLayout) {
        // Elevation is 4 dp only when fully collapsed, e.g. with a scroll range of 168 px an
        // offset of -168 elevates and -80 gives 0.
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            if (abs(i) == appBarLayout.totalScrollRange) {
                appBarLayout.elevation = LKUtils.dipToPx(4.0f, context)
            }
            else if (i == 0) {
                appBarLayout.elevation = 0.0f
            }
            else {
                appBarLayout.elevation = 0.0f
            }
        })
    }

    /**
     * The support action bar is swapped before the app bars are switched, so showEditionAppBar
     * styles the toolbar that is now active. The list mode and title are updated next, and
     * RootActivity is told last.
     */
    override fun setOnEditMode(value: Boolean) {
        isEditModeActivated = value
        isDeleteEnabled = false
        isDownloadEnabled = false
        isUnloadEnabled = false
        setSupportToolbar(value)
        switchToolbar(value)
        switchLibraryMode()
        updateEditLibraryActionBarItem()
        (activity as RootActivity).setLibraryEditMode(value)
    }

    override fun isOnEditMode(): Boolean {
        return isEditModeActivated
    }

    /**
     * Open so subclasses can choose another toolbar; the activity must be an LKFragmentActivity
     * for the cast.
     */
    protected open fun setSupportToolbar(editMode: Boolean) {
        if (editMode) {
            (activity as LKFragmentActivity).setSupportActionBar(toolbarEdition)
        }
        else {
            (activity as LKFragmentActivity).setSupportActionBar(toolbarIssues)
        }
    }

    private fun switchToolbar(editMode: Boolean) {
        showEditionAppBar(editMode)
    }

    /**
     * INVISIBLE keeps the hidden bars' space in the layout. appBarLayout is hidden in both modes.
     * Edit mode shows the edition bar with a dark status bar and a close icon; browse mode shows
     * the issue bar with a white status bar and getHomeAsUpIndicator.
     */
    protected open fun showEditionAppBar(editionMode: Boolean) {
        if (editionMode) {
            // Hide appBarLayoutIssue and appBarLayout
            appBarLayoutIssue?.visibility = View.INVISIBLE
            appBarLayout?.visibility = View.INVISIBLE

            appBarLayoutEdition?.visibility = View.VISIBLE

            (activity as LKFragmentActivity).also {
                it.setStatusBarColor(R.color.content_dark, true)
                it.supportActionBar?.also { ab ->
                    ab.setDisplayHomeAsUpEnabled(true)
                    ab.setDisplayShowHomeEnabled(true)
                    ab.setDisplayShowTitleEnabled(false)
                    ab.setDisplayUseLogoEnabled(false)
                    ab.setHomeAsUpIndicator(R.drawable.ic_close)
                }
            }
        }
        else {
            // Hide appBarLayoutEdition and appBarLayout
            appBarLayoutEdition?.visibility = View.INVISIBLE
            appBarLayout?.visibility = View.INVISIBLE

            appBarLayoutIssue?.visibility = View.VISIBLE

            (activity as LKFragmentActivity).also {
                it.setStatusBarColor(R.color.content_white, true)
                it.supportActionBar?.also { ab ->
                    ab.setDisplayHomeAsUpEnabled(true)
                    ab.setDisplayShowHomeEnabled(true)
                    ab.setDisplayShowTitleEnabled(false)
                    ab.setDisplayUseLogoEnabled(false)
                    ab.setHomeAsUpIndicator(getHomeAsUpIndicator())
                }
            }
        }
    }

    /**
     * Only a not-selected issue with isSelected true becomes selected; an already selected issue
     * is unselected whatever isSelected says. Each change goes through mark or unmark so the flags
     * are recomputed.
     */
    override fun selectIssue(issue: LKIssue, isSelected: Boolean) {
        if (issue.editionModeState == LKLibraryEditionModeState.EDITION_MODE_NOT_SELECTED && isSelected) {
            issue.editionModeState = LKLibraryEditionModeState.EDITION_MODE_SELECTED
            val issues = ArrayList<LKIssue>()
            issues.add(issue)
            markEditionIssues(issues)
        }
        else if (issue.editionModeState == LKLibraryEditionModeState.EDITION_MODE_SELECTED) {
            issue.editionModeState = LKLibraryEditionModeState.EDITION_MODE_NOT_SELECTED
            val issues = ArrayList<LKIssue>()
            issues.add(issue)
            unMarkEditionIssues(issues)
        }
    }

    /**
     * A state change needs both the matching current state and the matching flag. It is then
     * copied to every issue of the publication, and all of them are marked or unmarked together.
     */
    override fun selectPublication(publication: LKPublication, isSelected: Boolean) {
        if (publication.editionModeState == LKLibraryEditionModeState.EDITION_MODE_NOT_SELECTED && isSelected) {
            publication.editionModeState = LKLibraryEditionModeState.EDITION_MODE_SELECTED

            for (issue in publication.issues) {
                issue.editionModeState = LKLibraryEditionModeState.EDITION_MODE_SELECTED
            }

            markEditionIssues(publication.issues)
        }
        else if (publication.editionModeState == LKLibraryEditionModeState.EDITION_MODE_SELECTED && !isSelected) {
            publication.editionModeState = LKLibraryEditionModeState.EDITION_MODE_NOT_SELECTED

            for (issue in publication.issues) {
                issue.editionModeState = LKLibraryEditionModeState.EDITION_MODE_NOT_SELECTED
            }

            unMarkEditionIssues(publication.issues)
        }
    }

    /**
     * Keeps the fragment so the secondary action can fade out and drop the fragment's current
     * delete toast; the primary action does nothing.
     */
    private class DeleteToastListener(issues: List<LKIssue>, val fragment: LKLibraryIssueBaseFragment) :
        LKToastView.ToastClickListener {
        override fun onSecondaryClick(v: View) {
            fragment.deleteToastView?.fadeOut()
            fragment.deleteToastView = null
        }

        override fun onPrimaryClick(v: View) {
        }
    }

    /**
     * Enables both select-popup entries only when at least one item is counted, e.g. 0 disables
     * them and taps in that popup are ignored.
     */
    override fun updateMenuItem(selectItemNumber: Int) {
        for (item in menuSelectItems) {
            item.enabled = selectItemNumber > 0
        }
    }

    override fun didSelectActionShare(issues: List<LKIssue>) {}

    override fun didSelectActionRemoveFromReading(issues: List<LKIssue>) {}

    /**
     * Opens the publication of the first issue; an empty list does nothing.
     */
    override fun didSelectActionSeeAllIssues(issues: List<LKIssue>) {
        if (issues.isEmpty()) {
            return
        }
        showIssuesByPublicationId(issues.first().publicationId)
    }

    override fun didSelectActionAddToFavorite(issues: List<LKIssue>) {
        // No implementation
    }

    override fun didSelectActionRemoveFromFavorite(issues: List<LKIssue>) {
        // No implementation
    }

    override fun didSelectActionAddArticleToFavorite() {
        // No implementation
    }

    override fun didSelectActionAddToLibrary(issues: List<LKIssue>) {
        // no implementation
    }

    /**
     * Same sequence as the delete menu item: view-model and list removal, download deletion with a
     * toast, then deselection.
     */
    override fun didSelectActionRemoveFromLibrary(issues: List<LKIssue>) {
        actionUpdateLibrary(issues)
        scheduleRemoveIssues(issues)

        issuesSelectionHelper?.getListener()?.onDeselectAll()
    }

    override fun didSelectActionDownload(issues: List<LKIssue>) {
        // Marks the issues into the helper first, so downloadSelectedIssues includes them.
        markEditionIssues(issues)
        issuesSelectionHelper?.downloadSelectedIssues()
    }

    override fun didSelectActionRemoveDownloads(iss: List<LKIssue>?) {
        // Null or empty input does nothing; otherwise the size is taken before the downloads are
        // deleted.
        if (!iss.isNullOrEmpty()) {
            val size = LKUtils.getIssuesSize(iss)

            scheduleUnloadIssues(iss, size!!)
            unloadIssuesDownload(iss)
        }
    }

    override fun onPageCancel() {
        // no implementation
    }

    private fun showDownloadAlertError(message: String, status: Int, download: LKIssueDownload) {
        errorAlertbuilder?.let {
            if (it.currentDialog?.isShowing != false) {
                return
            }
        }
        errorAlertbuilder = AlertDialogBuilder(requireContext()).apply {
            setTitle(getString(R.string.error_popup_title))
        }
        errorAlertbuilder?.setMessage(message)
        if (status != 1001) {
            errorAlertbuilder?.setPositiveButton(getString(R.string.common_alert_button_retry)) { _, _ ->
                IssueDownloadManager.getInstance().startDownload(download)
            }
        }
        errorAlertbuilder?.setNegativeButton(getString(R.string.OK)) { dialog, _ ->
            dialog.cancel()
            errorAlertbuilder = null
        }
        errorAlertbuilder?.show()
    }

    /**
     * These argument keys are written by newInstance and addIssueListFragment and read back in
     * onCreate.
     */
    companion object {
        const val KEY_USER_ISSUE_FILTER = "key_user_issue_filter"

        const val KEY_GROUP_BY_PUBLICATION = "key_group_by_publication"

        /**
         * Builds the fragment with its filter and grouping stored as arguments, so onCreate can
         * restore them when the system recreates the fragment.
         */
        @JvmStatic
        fun newInstance(
            userIssueFilter: LKIssueFilterHelper, groupByPublication: Boolean
        ): LKLibraryIssueBaseFragment {
            return LKLibraryIssueBaseFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_USER_ISSUE_FILTER, userIssueFilter)
                    putBoolean(KEY_GROUP_BY_PUBLICATION, groupByPublication)
                }
            }
        }
    }
}

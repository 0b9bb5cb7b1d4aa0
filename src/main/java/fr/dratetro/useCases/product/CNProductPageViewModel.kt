/*
 * Drives an issue product page by holding the current issue, its purchase info, its publisher
 * affiliation and a growing list of other issues from the same publication, and by republishing
 * them as three keyed blocks through the blocks LiveData. Entry comes through onArgumentsReceived,
 * which either takes a given issue or looks up the publication's last issue, then fetches issue
 * details and pages of sibling issues in viewModelScope coroutines. Each result is written to the
 * mutable fields and pushed to the UI by updateHeaderAndLoadMore, which always republishes the
 * same blocksMap. User-state changes and purchase callbacks rebuild the purchase info, and a
 * stored pending purchase method is replayed once that info arrives. One-shot UI actions such as
 * alerts, reader opening, sharing, purchase requests, login prompts and navigation go out through
 * SingleLiveEvent fields.
 */
package fr.dratetro.useCases.product

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.belrovel.android.analytics.AnalyticScreen
import fr.dratetro.domain.handler.IssueHandler
import fr.dratetro.domain.handler.IssuesHandler
import co.belrovel.android.domain.handlers.CoachMarkContext
import co.belrovel.android.domain.handlers.CoachMarkPreferences
import co.belrovel.android.handlers.PreferencesHandler
import co.belrovel.android.handlers.PublisherHandler
import co.belrovel.android.domain.usecase.IssueAccessParams
import co.belrovel.android.domain.usecase.IssueAccessUseCase
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import co.belrovel.android.handlers.UserIssuesSummaryHandler
import co.belrovel.android.models.Issue
import co.belrovel.android.models.IssuePurchaseInfo
import co.belrovel.android.models.Offer
import co.belrovel.android.models.PublisherAffiliation
import co.belrovel.android.models.result.IssueUiState
import co.belrovel.android.models.result.IssuesUiState
import fr.dratetro.R
import fr.dratetro.businessLayer.LKNetworkError
import fr.dratetro.manager.purchaseManager.LKPurchaseIssueManager
import fr.dratetro.manager.purchaseManager.LKPurchaseIssueManagerObserver
import fr.dratetro.manager.purchaseManager.PurchaseIssueCallback
import fr.dratetro.model.LKEdition
import fr.dratetro.model.LKIssue
import fr.dratetro.model.LKIssueCellLayoutHelper
import fr.dratetro.model.LKIssuePurchaseInfo
import fr.dratetro.reader.manager.issueDownload.IssueDownloadManager
import fr.dratetro.reader.manager.issueDownload.LKIssueDownload
import fr.dratetro.reader.model.LKReaderDocument
import fr.dratetro.useCases.issueList.CNIssueListBlock
import fr.dratetro.utils.LKLocalizedString
import fr.dratetro.utils.livedata.SingleLiveEvent
import logging.Logger
import dagger.hilt.android.lifecycle.HiltViewModel
import events.IssueEvents.issueProperties
import mappers.IssueEvents
import app.analytics.AnalyticsEventNames
import mappers.IssuePurchaseInfoMapper
import navigation.LibraryNavigationEvent
import share.ShareManager
import tracking.Tracker
import javax.inject.Inject
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Also acts as a purchase callback through purchaseManagerObserver, which is registered in init
 * and unregistered in onCleared; of the callbacks, only onIssuePurchased has a body.
 */
@HiltViewModel
class CNProductPageViewModel @Inject constructor(
    private val userHandler: UserHandlerImpl,
    private val issueHandler: IssueHandler,
    private val issuesHandler: IssuesHandler,
    private val issueSharer: ShareManager,
    private val publisherHandler: PublisherHandler,
    private val coachMarksHandler: CoachMarkPreferences,
    private val userCapabilitiesHandler: IssueAccessUseCase,
    private val userIssuesSummaryHandler: UserIssuesSummaryHandler,
    private val preferencesDataStoreHandler: PreferencesHandler
) : ViewModel(), PurchaseIssueCallback {

    /**
     * Issue shown in the header; it is null until arguments or a fetch supply one, and most public
     * actions do nothing while it is null.
     */
    private var issue: Issue? = null
    private var selectedEdition: LKEdition? = null
    /**
     * Purchase state built for issue; it is reset to null on user-state refreshes and edition
     * loads, so the header shows no purchase info until it is set again.
     */
    private var issuePurchaseInfo: IssuePurchaseInfo? = null
    /**
     * Purchase method waiting to be replayed; setPendingBuy resets it to null in every branch
     * except the final requestPurchase call, and onIssuePurchased also clears it.
     */
    private var isPendingBuy: LKPurchaseIssueManager.PurchaseMethod? = null
    /**
     * Start index for the paged sibling fetch; onMoreContentNeeded sets it to the list size, and
     * loadEdition resets it to 0.
     */
    private var issuesOffset = 0
    private var publisherAffiliation: PublisherAffiliation? = null
    /**
     * Holds a color resource id, not a resolved color; it is only stored here and returned by
     * getBackgroundColor.
     */
    private var backgroundColor: Int = R.color.content_white
    private val purchaseManagerObserver = LKPurchaseIssueManagerObserver(this)
    /**
     * Collects every arguments Bundle received; putAll merges the keys, so a later call overwrites
     * values stored under the same key.
     */
    private val extras = Bundle()
    /**
     * setApiIssues replaces this list with a deduplicated copy on each page, so the ISSUE_LIST
     * block sees the new instance only after updateHeaderAndLoadMore reassigns it.
     */
    private var issuesList: ArrayList<Issue> = ArrayList()

    private val _navigationEvent = SingleLiveEvent<LibraryNavigationEvent>()
    val navigationEvent: LiveData<LibraryNavigationEvent> = _navigationEvent

    /**
     * Filled once in initializeBlocks; later updates change the block objects in place and
     * republish this same map instance.
     */
    private val blocksMap = mutableMapOf<CNIssueListBlock.IssueListBlockType, CNIssueListBlock>()

    private val _blocks = MutableLiveData<Map<CNIssueListBlock.IssueListBlockType, CNIssueListBlock>>()
    val blocks: LiveData<Map<CNIssueListBlock.IssueListBlockType, CNIssueListBlock>> = _blocks

    private val _openShareAction = SingleLiveEvent<Pair<Intent, String>>()
    val openShareAction: LiveData<Pair<Intent, String>> = _openShareAction

    private val _onShowAlert = SingleLiveEvent<Pair<String, String>>()
    val onShowAlert: LiveData<Pair<String, String>> = _onShowAlert

    private val _onOpenReader = SingleLiveEvent<Pair<LKIssue, LKReaderDocument.ReaderMode>>()
    val onOpenReader: LiveData<Pair<LKIssue, LKReaderDocument.ReaderMode>> = _onOpenReader

    private val _onOpenOwnIssueEdition = SingleLiveEvent<Pair<LKIssue, LKEdition>>()
    val onOpenOwnIssueEdition: LiveData<Pair<LKIssue, LKEdition>> = _onOpenOwnIssueEdition

    private val _onOpenBuyIssue = SingleLiveEvent<LKIssue>()
    val onOpenBuyIssue: LiveData<LKIssue> = _onOpenBuyIssue

    private val _onNotifyConnectUser = SingleLiveEvent<Pair<String, LKPurchaseIssueManager.PurchaseMethod?>>()
    val onNotifyConnectUser: LiveData<Pair<String, LKPurchaseIssueManager.PurchaseMethod?>> = _onNotifyConnectUser

    private val _onRefreshAll = SingleLiveEvent<Unit>()
    val onRefreshAll: LiveData<Unit> = _onRefreshAll

    private val _onShowRanking = SingleLiveEvent<Unit>()
    val onShowRanking: LiveData<Unit> = _onShowRanking

    private val _onRequestPurchase = SingleLiveEvent<Pair<LKIssuePurchaseInfo, LKPurchaseIssueManager.PurchaseMethod>>()
    val onRequestPurchase: LiveData<Pair<LKIssuePurchaseInfo, LKPurchaseIssueManager.PurchaseMethod>> = _onRequestPurchase

    /**
     * Set only by onIssuePurchased, and only when the purchase matches the current issue; exposed
     * through issuePurchased().
     */
    private val _issuePurchased = SingleLiveEvent<LKIssuePurchaseInfo>()

    /** The header's issue and its purchase info, each time the header holds both (the purchase-options step). */
    private val headerIssueAndPurchaseInfo = MediatorLiveData<Pair<LKIssue, LKIssuePurchaseInfo>>().apply {
        // Runs on every blocks emission; an emission where the header lacks either value keeps the
        // previous pair.
        addSource(blocks) { map ->
            val header = map[CNIssueListBlock.IssueListBlockType.ISSUE_PRODUCT_HEADER]
            val headerIssue = header?.headerIssue
            val headerInfo = header?.headerIssuePurchaseInfo
            if (headerIssue != null && headerInfo != null) value = Pair(headerIssue, headerInfo)
        }
    }

    /** The page's navigation events, which its purchase-options step follows as well. */
    val sharedNavViewModel: LiveData<LibraryNavigationEvent> get() = navigationEvent

    /**
     * viewModelScope runs on Dispatchers.Main.immediate, so if userState emits at once, the first
     * update runs before initializeBlocks while blocksMap is still empty, and the header step only
     * publishes that map. The collector stays active for the life of the ViewModel.
     */
    init {
        purchaseManagerObserver.register()
        viewModelScope.launch {
            userHandler.userState.collect {
                updateIssueBlockOnUserStateUpdate()
            }
        }
        initializeBlocks()
    }

    /**
     * Reads one stored value for the ranking popin, with null counted as not shown, and fires
     * onShowRanking only when the caller asks for it and the popin was not shown; it does not
     * record the popin as shown.
     */
    private suspend fun showRankingIfPossibleSuspend(showRanking: Boolean) {
        val isRankingPopinShown = preferencesDataStoreHandler.observeStatus().first() ?: false
        if (showRanking && !isRankingPopinShown) {
            _onShowRanking.value = Unit
        }
    }

    /**
     * Replays a stored purchase method once purchase info is known, and the order of checks
     * matters. If access is already granted, the page just refreshes. Unlimited-offer holders are
     * refreshed when they follow the publication and get an alert when they do not. A Free method
     * on a non-free issue is dropped. Only a method that passes all of these reaches
     * requestPurchase.
     */
    private fun setPendingBuy() {
        val buyMethod = isPendingBuy ?: return
        // A failed access check, which getOrDefault(false) turns into false, counts as no access
        // and falls through to the checks below.
        issue?.let { anIssue ->
            if (userCapabilitiesHandler(IssueAccessParams(anIssue.id, anIssue.publicationId)).getOrDefault(false)) {
                _onRefreshAll.value = Unit
                isPendingBuy = null
                return
            }
        }
        issue?.let { anIssue ->
            val dependsOnPublication = userHandler.isPublicationFollowed(anIssue.publicationId)
            // false only for a logged user without any subscription
            val isAboSubscriber = !(userHandler.isLogged && !userHandler.hasSubscriptionsLoaded())

            // The unlimited branches are skipped for a logged-in user whose subscriptions are not
            // loaded; if neither branch matches, execution continues to the Free check.
            when {
                userHandler.hasUnlimitedOffer() && dependsOnPublication && isAboSubscriber -> {
                    _onRefreshAll.value = Unit
                    isPendingBuy = null
                    return
                }

                userHandler.hasUnlimitedOffer() && !dependsOnPublication && isAboSubscriber -> {
                    _onShowAlert.value =
                        Pair(
                            LKLocalizedString.getString2(R.string.issueView_alert_title_issueNotAvailable),
                            LKLocalizedString.getString2(R.string.issueView_alert_message_issueNotAvailable)
                        )
                    isPendingBuy = null
                    return
                }
            }
        }
        // The check is isFree == false, so a Free request on an issue whose isFree is null still
        // goes on to requestPurchase.
        if (buyMethod == LKPurchaseIssueManager.PurchaseMethod.Free && issue?.isFree == false) {
            isPendingBuy = null
            return
        }
        requestPurchase(buyMethod)
    }

    /**
     * Copies the current fields into the block for updateType and republishes the whole map; clear
     * first drops issuePurchaseInfo, so the header is rebuilt with no purchase info. TITLE_HEADER
     * has nothing to copy but still triggers the republish, and a type missing from blocksMap is
     * skipped.
     */
    private fun updateHeaderAndLoadMore(updateType: CNIssueListBlock.IssueListBlockType, clear: Boolean) {
        if (clear){
            issuePurchaseInfo = null
        }
        when (updateType) {
            CNIssueListBlock.IssueListBlockType.TITLE_HEADER -> {
            }
            CNIssueListBlock.IssueListBlockType.ISSUE_PRODUCT_HEADER -> {
                blocksMap[updateType]?.run {
                    // Both header values are rebuilt from the current fields on every call;
                    // headerIssue becomes null when issue is null, and headerIssuePurchaseInfo
                    // becomes null when issuePurchaseInfo is null.
                    headerIssue = issue?.let { it1 -> IssueEvents.toLKIssue(it1, issuePurchaseInfo) }
                    headerIssuePurchaseInfo = issuePurchaseInfo?.let { IssueEvents.toLKIssuePurchaseInfo(it) }
                    headerIssueBannerAffiliation = publisherAffiliation
                }
            }
            CNIssueListBlock.IssueListBlockType.ISSUE_LIST -> {
                blocksMap[updateType]?.run {
                    // Reassigns the current issuesList instance, which is needed because
                    // setApiIssues replaces the list object.
                    issueList = issuesList
                }
            }
        }
        // LiveData dispatches on every setValue even when given the same map instance, so
        // observers run again after in-place block changes; setValue must be called on the main
        // thread.
        _blocks.value = blocksMap
    }

    /**
     * Unlimited gets the offer wording and every other method gets the issue wording; the method
     * is sent along with the message.
     */
    private fun displayAlertMessageWithConnection(isPendingBuy: LKPurchaseIssueManager.PurchaseMethod) {
        val message = when (isPendingBuy) {
            LKPurchaseIssueManager.PurchaseMethod.Unlimited -> LKLocalizedString.getString2(R.string.offer_view_connectionAlert_white_label_Message)
            else -> LKLocalizedString.getString2(R.string.issueView_connectionAlert_white_label_Message)
        }
        _onNotifyConnectUser.value = Pair(message, isPendingBuy)
    }

    /**
     * updateType is only passed on to updateHeaderAndLoadMore; the two flags are always written to
     * the ISSUE_LIST block, whatever updateType is.
     */
    private fun updateLoadMoreItem(updateType: CNIssueListBlock.IssueListBlockType, hasLoadMore: Boolean, isErrorLoading: Boolean) {
        val issueListBlock = blocksMap[CNIssueListBlock.IssueListBlockType.ISSUE_LIST]
        issueListBlock?.run {
            this.hasLoadMore = hasLoadMore
            this.errorLoading = isErrorLoading
        }
        updateHeaderAndLoadMore(updateType, false)
    }

    /**
     * NoInternet gets the connection message and any other state gets the not-available message;
     * fetchIssueFromId passes IssueUiState.Error() for both of its failure states.
     */
    private fun displayIssueUiStateError(uistate: IssueUiState) {
        Logger.log("issue did fail to update ${issue?.id} - ${issue?.title}")
        if(uistate  == IssueUiState.NoInternet){
            _onShowAlert.value =
                Pair(
                    LKLocalizedString.getString2(R.string.error_popup_title),
                    LKLocalizedString.getString2(R.string.no_internet_popup_msg)
                )
        } else {
            _onShowAlert.value =
                Pair(
                    LKLocalizedString.getString2(R.string.issueView_alert_title_issueNotAvailable),
                    LKLocalizedString.getString2(R.string.issueView_alert_message_issueNotAvailable)
                )
        }
    }

    /**
     * Clears the purchase info and republishes the header at once, then rebuilds the info in a new
     * coroutine; both the userState collector and refreshIssueBlock use it.
     */
    private fun updateIssueBlockOnUserStateUpdate() {
        updateHeaderAndLoadMore(CNIssueListBlock.IssueListBlockType.ISSUE_PRODUCT_HEADER, true)
        viewModelScope.launch {
            refreshPurchaseInfos()
        }
    }

    /**
     * Suspends for as long as fetchIssueFromId keeps collecting, and does nothing when no issue is
     * set.
     */
    private suspend fun fetchCurrentIssue() {
        issue?.let { aIssue ->
            fetchIssueFromId(aIssue.id, aIssue.publicationId)
        }
    }

    /**
     * Every new purchase info passes through here: the header is updated first, so a pending buy
     * is replayed against the refreshed state.
     */
    private fun setIssuePurchaseInfo(issuePurchaseInfoParam: IssuePurchaseInfo) {
        issuePurchaseInfo = issuePurchaseInfoParam
        updateHeaderAndLoadMore(CNIssueListBlock.IssueListBlockType.ISSUE_PRODUCT_HEADER, false)
        if (isPendingBuy != null) {
            setPendingBuy()
        }
    }

    /**
     * combine waits until both flows have emitted and then emits whenever either one changes, so a
     * new affiliation runs the success path again with the last issue state. collect returns only
     * when both flows complete, so later code in the calling coroutine waits until then.
     */
    private suspend fun fetchIssueFromId(issueId: Int, publicationId: Int) {
        combine(issueHandler.fetchIssue(issueId).distinctUntilChanged(), publisherHandler.fetchPublisherAffiliation(publicationId)) { issue, affiliation ->
            Pair(issue, affiliation)
        }.collect { it ->
            when (val state = it.first) {
                is IssueUiState.Success -> {
                    // Each success replaces the issue and its affiliation and starts a new
                    // purchase-info refresh.
                    fetchIssueSucceeded(state.issue, it.second)
                }

                is IssueUiState.Loading -> { }
                is IssueUiState.NoInternet -> {
                    displayIssueUiStateError(IssueUiState.Error())
                }

                is IssueUiState.Error -> {
                    displayIssueUiStateError(IssueUiState.Error())
                }
            }
        }
    }

    /**
     * Stores the fetched issue and affiliation and republishes the header, then rebuilds the
     * purchase info in a new coroutine, which may replay a pending buy.
     */
    private fun fetchIssueSucceeded(issue : Issue, affiliation : PublisherAffiliation?){
        Logger.log("issue updated ${issue.id} - ${issue.title}")
        this.issue = issue
        publisherAffiliation = affiliation
        updateHeaderAndLoadMore(CNIssueListBlock.IssueListBlockType.ISSUE_PRODUCT_HEADER, false)
        viewModelScope.launch {
            refreshPurchaseInfos()
        }
    }

    /**
     * Fetches the page at issuesOffset for the current issue's publication.
     */
    private suspend fun loadMoreIssues() {
        issue?.let { aIssue ->
            fetchMoreIssues(aIssue.publicationId)
        }
    }

    /**
     * Asks for 50 issues starting at issuesOffset, which is read once when the call starts. On
     * Error, hasLoadMore stays true and errorLoading is set, so loading more remains possible.
     * Only Success and Error are handled.
     */
    private suspend fun fetchMoreIssues(publicationId: Int) {
        issuesHandler.fetchIssuesForPublication(publicationId, issuesOffset, 50)
            .distinctUntilChanged()
            .collect {
                when (it) {
                    is IssuesUiState.Success -> {
                        setApiIssues(it.issues)
                    }
                    is IssuesUiState.Error -> {
                        updateLoadMoreItem(CNIssueListBlock.IssueListBlockType.ISSUE_LIST, hasLoadMore = true, isErrorLoading = true)
                     }

                }
            }
    }

    /**
     * Appends the page, then removes duplicate ids and keeps the first one seen in order, since
     * groupBy keeps first-seen key order; for example, held [5, 7] plus a page [7, 9] gives [5, 7,
     * 9] with the old 7 kept. hasLoadMore is true for any non-empty page, so only an empty page
     * ends paging.
     */
    private fun setApiIssues(issues: List<Issue>) {
        issuesList.addAll(issues)
        issuesList = ArrayList(issuesList.groupBy { it.id }.map { it.value.first() })
        Logger.log("issues loaded nbr ${issues.size}")
        updateLoadMoreItem(CNIssueListBlock.IssueListBlockType.ISSUE_LIST, issues.isNotEmpty(), false)
    }


    /**
     * Builds the three blocks once; at this point issue and purchase info are still null, so the
     * header starts empty. The list block gets the current issuesList instance and a layout helper
     * set to show progress and dates.
     */
    private fun initializeBlocks() {
        blocksMap[CNIssueListBlock.IssueListBlockType.ISSUE_PRODUCT_HEADER] = CNIssueListBlock(
            issue?.let { it1 -> IssueEvents.toLKIssue(it1, issuePurchaseInfo) },
            issuePurchaseInfo?.let { it2 -> IssueEvents.toLKIssuePurchaseInfo(it2) },
            publisherAffiliation,
            false
        )
        blocksMap[CNIssueListBlock.IssueListBlockType.TITLE_HEADER] =
            CNIssueListBlock(R.string.issueView_textview_other_issues)
        blocksMap[CNIssueListBlock.IssueListBlockType.ISSUE_LIST] = CNIssueListBlock(
            issuesList,
            LKIssueCellLayoutHelper().apply {
                showProgress = true
                infoMode = LKIssueCellLayoutHelper.InfoMode.Date
            }
        )
    }

    /**
     * Emits a purchase request only when purchase info exists and maps to a non-null value;
     * otherwise nothing is emitted and isPendingBuy is left unchanged.
     */
    private fun requestPurchase(purchaseMethod: LKPurchaseIssueManager.PurchaseMethod) {
        issuePurchaseInfo?.let { aInfo ->
            IssueEvents.toLKIssuePurchaseInfo(aInfo)?.let { value ->
                _onRequestPurchase.value = Pair(value, purchaseMethod)
            }
        }
    }

    /**
     * Publishes an empty header purchase state and an empty list before the edition's issue loads.
     * The issue built here carries only the two ids, and handleMainIssue runs with orPendingBuy =
     * true, which clears the purchase info again.
     */
    private fun loadEdition(edition: LKEdition) {
        issuePurchaseInfo = null
        updateHeaderAndLoadMore(CNIssueListBlock.IssueListBlockType.ISSUE_PRODUCT_HEADER, false)
        issuesList.clear()
        issuesOffset = 0
        updateHeaderAndLoadMore(CNIssueListBlock.IssueListBlockType.ISSUE_LIST, false)
        val editionIssue = LKIssue()
        editionIssue.issueId = edition.issueId
        editionIssue.publicationId = edition.publicationId
        handleMainIssue(editionIssue, true)
    }

    fun shouldShowCoachMark(context: CoachMarkContext) = coachMarksHandler.shouldShowCoachMark(context)
    fun setBackgroundColor(backgroundColor: Int) {
        this.backgroundColor = backgroundColor
    }

    /**
     * Launches a coroutine so the suspending read of the preference can run.
     */
    fun showRankingIfPossible(showPopinRanking: Boolean) {
        viewModelScope.launch {
            showRankingIfPossibleSuspend(showPopinRanking)
        }
    }

    /**
     * Emits only when the mapped issue has its own edition and lists at least one edition.
     */
    fun openOwnEdition() {
        issue?.let { anIssue ->
            IssueEvents.toLKIssue(anIssue, issuePurchaseInfo)?.let { issue ->
                if (issue.ownEdition != null && (issue.editions?.size ?: 0) >= 1) {
                    _onOpenOwnIssueEdition.value = Pair(issue, issue.ownEdition)
                }
            }
        }
    }

    /**
     * Full mode needs both a logged-in user and granted access; a logged-out user or a failed
     * check opens the extract. This mapping leaves out purchase info, unlike openOwnEdition.
     */
    fun openReader() {
        issue?.let { anIssue ->
            IssueEvents.toLKIssue(anIssue)?.let { lkIssue ->
                if (userHandler.isLogged && userCapabilitiesHandler(IssueAccessParams(lkIssue.issueId, lkIssue.publicationId)).getOrDefault(false))
                    _onOpenReader.value = Pair(lkIssue, LKReaderDocument.ReaderMode.READER_MODE_FULL)
                else {
                    _onOpenReader.value = Pair(lkIssue, LKReaderDocument.ReaderMode.READER_MODE_EXTRACT)
                }
            }
        }
    }

    fun markCoachMarkSeen(context: CoachMarkContext) = coachMarksHandler.markDismissed(context)

    /**
     * A logged-out user gets the connection prompt for that method. When logged in, Unlimited
     * opens the buy screen, and any other method goes straight to requestPurchase, which emits
     * only once purchase info is loaded.
     */
    fun buyIssue(purchaseMethod: LKPurchaseIssueManager.PurchaseMethod) {
        if (userHandler.isLogged) {
            if (purchaseMethod == LKPurchaseIssueManager.PurchaseMethod.Unlimited) {
                issue?.let { aIssue -> _onOpenBuyIssue.value = IssueEvents.toLKIssue(aIssue) }
            } else {
                requestPurchase(purchaseMethod)
            }
        } else {
            displayAlertMessageWithConnection(purchaseMethod)
        }
    }


    /**
     * The mediator's pair changes only when the header holds both an issue and its purchase info.
     */
    fun issueAndPurchaseInfo(): LiveData<Pair<LKIssue, LKIssuePurchaseInfo>> = headerIssueAndPurchaseInfo

    /** This page's issue once bought (onIssuePurchased): the purchase-options step opens the purchased screen. */
    fun issuePurchased(): LiveData<LKIssuePurchaseInfo> = _issuePurchased

    /** The reader can already read the issue (onRefreshAll): nothing to buy. */
    fun alreadyPurchased(): LiveData<Unit> = onRefreshAll

    /** The issue has a credit price, is not bought yet, and the reader holds enough credits for it. */
    fun canBuyWithCredits(info: LKIssuePurchaseInfo): Boolean =
        !info.isPurchased && info.issueCreditPrice > 0 && info.userCreditCount >= info.issueCreditPrice

    /**
     * Follows the same path as buyIssue, including the login prompt.
     */
    fun selectPurchaseMethod(purchaseMethod: LKPurchaseIssueManager.PurchaseMethod) = buyIssue(purchaseMethod)

    fun navigateBack() = postDefaultNavigation()

    /** Back from the purchased screen: the issue's purchase info is read again. */
    fun onPurchaseScreenClosed() = refreshIssueBlock()

    /** The purchased screen's answer: its "read" opens the issue in full. */
    fun handlePurchaseResult(data: Intent?) = handleReadIssueIntent(data)

    fun purchaseUnlimited() {
        buyIssue(LKPurchaseIssueManager.PurchaseMethod.Unlimited)
    }

    fun refreshIssueBlock() {
        updateIssueBlockOnUserStateUpdate()
    }

    fun refreshUser() {
        userHandler.fetchUser()
    }

    /**
     * Needs both a context and an issue. Builds a plain-text send intent whose text is the
     * subject, a blank line and the issue link, emits it with an empty string as the second value,
     * and then tracks the share for this issue.
     */
    fun shareIssue(context: Context?) {
        context?.let { mContext ->
            issue?.let { aIssue ->
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"

                val subject: String = issueSharer.formatIssueTitle(mContext, aIssue.publication?.title.orEmpty(), aIssue.issueNumber, aIssue.releaseDate)
                val link: String = issueSharer.buildIssueUrl(aIssue.publicationId, aIssue.id, aIssue.publication?.urlFormattedTitle)
                intent.putExtra(Intent.EXTRA_SUBJECT, subject)
                intent.putExtra(Intent.EXTRA_TEXT, "$subject\n\n$link")
                _openShareAction.value = Pair(intent, "")
                Tracker.trackIssue(AnalyticsEventNames.issueShared, issue)
            }
        }
    }

    /**
     * Posts up-navigation, which observers of either navigationEvent or sharedNavViewModel
     * receive.
     */
    fun postDefaultNavigation() {
        postNavigation(LibraryNavigationEvent.UpNavigationEvent)
    }

    private fun postNavigation(event: LibraryNavigationEvent) {
        _navigationEvent.value = event
    }

    /**
     * Issue properties are attached only when an issue is set.
     */
    fun trackScreen(screen: AnalyticScreen) {
        Tracker.trackScreen(screen, issue?.let { issueProperties(IssueEvents.toLKIssue(it, issuePurchaseInfo)) })
    }

    /**
     * Merges the bundle into extras and then picks a route, where an issue_object extra takes
     * priority. Otherwise getInt returns 0 for a missing key and takeIf turns 0 or negatives into
     * null; for example, a bundle holding only publication_name gives publicationId = null and
     * issueId = null, so the lookup by name runs.
     */
    fun onArgumentsReceived(extras: Bundle) {
        this.extras.putAll(extras)
        if (extras.containsKey("issue_object")) {
            val newIssue: LKIssue = extras["issue_object"] as LKIssue
            handleMainIssue(newIssue, false)
        } else {
            val publicationId = extras.getInt("publication_id").takeIf { it > 0 }
            val publicationName = if (extras.containsKey("publication_name"))
                extras.getString("publication_name") else null
            val issueId = extras.getInt("issue_id").takeIf { it > 0 }

            loadPublicationIssues(publicationId, publicationName, issueId)
        }
    }

    /**
     * Sets issue from the given LKIssue and republishes the header at once, and orPendingBuy also
     * clears the old purchase info. A publicationId of 0 shows the invalid-issue alert but loading
     * still goes on. A null issue only shows the alert.
     */
    private fun handleMainIssue(newIssue: LKIssue?, orPendingBuy: Boolean) {
        if (newIssue != null) {
            issue = IssueEvents.toIssue(newIssue)
            if (newIssue.publicationId == 0) {
                _onShowAlert.value = Pair(
                    LKLocalizedString.getString2(R.string.issueView_alert_title_issueInvalid),
                    LKLocalizedString.getString2(R.string.issueView_alert_message_issueInvalid)
                )
            }
            updateHeaderAndLoadMore(CNIssueListBlock.IssueListBlockType.ISSUE_PRODUCT_HEADER, orPendingBuy)
            viewModelScope.launch {
                // Runs in order within one coroutine, so loadMoreIssues starts only after the
                // collect in fetchCurrentIssue returns.
                fetchCurrentIssue()
                loadMoreIssues()
            }
        } else {
            _onShowAlert.value = Pair(
                LKLocalizedString.getString2(R.string.issueView_alert_title_issueInvalid),
                LKLocalizedString.getString2(R.string.issueView_alert_message_issueInvalid)
            )
        }
    }

    /**
     * A publication id takes priority over a name, and the first value of the chosen flow becomes
     * the issue; if neither is present or that value is null, nothing happens. Siblings load
     * before the issue fetch here, the reverse of handleMainIssue, and a requested issueId is
     * fetched under the last issue's publication id.
     */
    private fun loadPublicationIssues(publicationId: Int?, publicationName: String?, issueId: Int?){
        viewModelScope.launch {
            val iss = publicationId?.let { issuesHandler.fetchLastIssueForPublication(it) }
                ?: publicationName?.let { issuesHandler.fetchLastIssueForPublicationName(it) }
            iss?.first()?.apply {
                issue = this
                loadMoreIssues()
                if (issueId != null) {
                    fetchIssueFromId(issueId, this.publicationId)
                } else {
                    fetchCurrentIssue()
                }
            }
        }
    }

    /**
     * For a logged-in user with an unlimited offer, only the header is republished and
     * issuePurchaseInfo is left as it is, which is null after a clear. Otherwise info is built
     * only when the issue has its publication loaded: bought means a summary with the same id that
     * is not rented, and missing summaries count as not bought.
     */
    private fun refreshPurchaseInfos() {
        if (userHandler.isLogged && userHandler.hasUnlimitedOffer()) {
            updateHeaderAndLoadMore(CNIssueListBlock.IssueListBlockType.ISSUE_PRODUCT_HEADER,false)
        } else {
            if (this.issue?.publication != null) {
                issue?.let {
                    val isUserBought =
                        userIssuesSummaryHandler.issueSummaries?.any { issueSummary ->
                            issueSummary.issueId == it.id && !issueSummary.isRented
                        } ?: false

                    setIssuePurchaseInfo(IssuePurchaseInfo(isUserBought, it))
                }
            }
        }
    }


    /**
     * orPendingBuy = true clears the previous issue's purchase info before the new issue is shown.
     */
    fun onClickOlderIssue(issue: LKIssue?) {
        handleMainIssue(issue, true)
    }

    /**
     * A position outside the editions list is ignored; a valid one is stored and its issue is
     * loaded.
     */
    fun onEditionSelected(position: Int) {
        issue?.let { anIssue ->
            IssueEvents.toLKIssue(anIssue, issuePurchaseInfo)?.let { lkIssue ->
                val editions = lkIssue.editions
                if (editions != null && editions.size > position) {
                    selectedEdition = editions[position]
                    loadEdition(editions[position])
                }
            }
        }
    }

    /**
     * A logged-in user buys a free issue directly with the Free method and opens the buy screen
     * for any other issue, where isFree is false or null. A logged-out user gets the issue
     * connection message with no method attached.
     */
    fun onBuyClicked() {
        if (userHandler.isLogged) {
            issue?.let {
                if (it.isFree == true) {
                    buyIssue(LKPurchaseIssueManager.PurchaseMethod.Free)
                } else {
                    _onOpenBuyIssue.value = IssueEvents.toLKIssue(it)
                }
            }
        } else {
            _onNotifyConnectUser.value =
                Pair(LKLocalizedString.getString2(R.string.issueView_connectionAlert_white_label_Message), null)
        }
    }

    /**
     * Opens the full reader only when the result carries readIssueExtra set to true and an issue
     * is set; if anything is missing, nothing changes.
     */
    fun handleReadIssueIntent(data: Intent?) {
        if (data != null) {
            val extras = data.extras
            if (extras != null && issue != null) {
                if (extras.getBoolean("readIssueExtra")) {
                    _onOpenReader.value =  Pair(IssueEvents.toLKIssue(
                        issue!!,
                        issuePurchaseInfo
                    ), LKReaderDocument.ReaderMode.READER_MODE_FULL)
                }
            }
        }
    }

    /**
     * Only an OK result that has data can trigger the ranking popin, and ShowPopinRanking defaults
     * to false.
     */
    fun handleReaderRequestCode(data: Intent?, resultCode: Int) {
        viewModelScope.launch {
            if (data != null && resultCode == Activity.RESULT_OK) {
                val showPopinRanking: Boolean = data.getBooleanExtra("ShowPopinRanking", false)
                showRankingIfPossibleSuspend(showPopinRanking)
            }
        }
    }

    /**
     * The offset equals the number of distinct issues held; for example, with 50 held, the next
     * request starts at 50.
     */
    fun onMoreContentNeeded() {
        if (issue != null) {
            issuesOffset = issuesList.size
            viewModelScope.launch {
                loadMoreIssues()
            }
        }
    }

    /**
     * Only stores the method; it is replayed the next time setIssuePurchaseInfo runs, and passing
     * null cancels it.
     */
    fun setPendingBuyMethod(method: LKPurchaseIssueManager.PurchaseMethod?) {
        isPendingBuy = method
    }

    override fun onOfferConsumed(offer: Offer?) {}

    override fun onOfferPending(offer: Offer?) {}

    /**
     * Clears any pending buy first, whatever issue was bought. The result is applied only when a
     * user exists and the bought issue id matches the current issue; in that case it stores the
     * mapped info, republishes the header, queues and starts the download for this issue, and
     * emits issuePurchased.
     */
    override fun onIssuePurchased(issuePurchaseInfo: LKIssuePurchaseInfo?) {
        isPendingBuy = null
        issue?.let {
            val user = userHandler.getUser()
            if (issue != null && issuePurchaseInfo != null) {
                val purchasedIssue = issuePurchaseInfo.issue
                if (purchasedIssue != null && user != null && purchasedIssue.issueId == it.id) {
                    this.issuePurchaseInfo = IssuePurchaseInfoMapper.toIssuePurchaseInfo(issuePurchaseInfo)
                    updateHeaderAndLoadMore(CNIssueListBlock.IssueListBlockType.ISSUE_PRODUCT_HEADER, false)
                    val download: LKIssueDownload = IssueDownloadManager.getInstance().getOrCreateDownload(it.id, it.publicationId, null)
                    IssueDownloadManager.getInstance().startDownloading()
                    _issuePurchased.value = issuePurchaseInfo
                }
            }
        }
    }

    override fun onOfferPurchaseFailed(offer: Offer?, reason: LKNetworkError?) {}

    override fun onPurchaseCompleted(issuePurchaseInfo: LKIssuePurchaseInfo?) {}

    override fun onPurchaseFailed(issuePurchaseInfo: LKIssuePurchaseInfo?, reason: LKNetworkError?) {}

    /**
     * Unregisters before super.onCleared, so purchase callbacks stop reaching this ViewModel once
     * it is cleared.
     */
    override fun onCleared() {
        purchaseManagerObserver.unregister()
        super.onCleared()
    }

    fun getBackgroundColor(): Int {
        return backgroundColor
    }

    companion object
}

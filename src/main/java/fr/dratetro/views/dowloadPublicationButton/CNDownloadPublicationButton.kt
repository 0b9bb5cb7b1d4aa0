/*
 * Shows and drives an issue's download from one button. A tap either asks the delegate for a
 * purchase or starts, restarts or offers to delete the issue's download through
 * IssueDownloadManager. bindViews must run first, because it inflates the layout and fills the
 * view fields; until then every UI update does nothing, through the safe calls. bindIssue then
 * stores the issue and its access flags, fetches the download and subscribes to it only when the
 * issue is purchased or unlocked. The listener callbacks pass the download's state to
 * setupDownloadState and its progress to updateProgress, while onFailed and finalize detach from
 * the download.
 */
package fr.dratetro.views.dowloadPublicationButton

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import tracking.Tracker
import app.di.providers.HandlerModule
import events.IssueEvents
import fr.dratetro.R
import fr.dratetro.application.LKApplication
import fr.dratetro.model.LKColumnBlock
import fr.dratetro.model.LKIssue
import fr.dratetro.model.LKIssuePurchaseInfo
import fr.dratetro.model.article.LKArticle
import fr.dratetro.reader.manager.issueDownload.IssueDownloadManager
import fr.dratetro.reader.manager.issueDownload.LKIssueDownload
import fr.dratetro.reader.manager.issueDownload.LKIssueDownloadState
import fr.dratetro.reader.model.LKError
import dialogs.Dialogs
import logging.Logger
import dagger.hilt.android.EntryPointAccessors
import app.selrotix.ImageInfo
import app.selrotix.SelroTix as IssueMeta
import kotlin.math.roundToInt
import java.util.ArrayList

class CNDownloadPublicationButton : LinearLayout, View.OnClickListener, LKIssueDownload.IssueDownloadListener {

    private var iconButton: ImageButton? = null
    private var titleView: TextView? = null

    private var issue: LKIssue? = null
    private var purchaseInfo: LKIssuePurchaseInfo? = null
    /**
     * When true, the button downloads without a purchase; bindIssue and handleTap treat it the
     * same as purchaseInfo reporting isPurchased.
     */
    private var unlocked = false

    /**
     * The download this view listens to. resetDownload replaces it, and onFailed and finalize
     * clear it, so it can be null while an issue is bound.
     */
    private var download: LKIssueDownload? = null

    private var delegate: DownloadButtonDelegate? = null

    private var progressAnimation: LottieAnimationView? = null

    /**
     * Extra properties merged into the download tracking event; because map plus lets the right
     * side win, its entries override issue properties with the same key.
     */
    private val params = hashMapOf<String, Any>()

    constructor(context: Context?) : super(context) {}

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
    }

    /**
     * Must be called before bindIssue. The delegate stored here is the only way a tap on an issue
     * that isn't owned gets answered.
     */
    fun bindViews(delegate: DownloadButtonDelegate) {
        inflate(context, R.layout.button_download_publication, this)
        val container = findViewById<LinearLayout>(R.id.download_publication_button_container)
        iconButton = findViewById(R.id.publication_download_button_icon)
        titleView = findViewById(R.id.publication_download_button_title)
        titleView?.text = context.getString(R.string.issue_action_download)
        progressAnimation =
            findViewById(R.id.publication_download_lottie_animation_view)

        this.delegate = delegate
        // Only the container gets the listener, and onClick sends each of its taps to handleTap.
        container?.setOnClickListener(this)
    }

    fun bindIssue(
        issue: LKIssue?,
        info: LKIssuePurchaseInfo?,
        unlocked: Boolean = false
    ) {
        this.issue = issue
        this.purchaseInfo = info
        this.unlocked = unlocked
        issue?.let {
            // Resetting to the None look first means a reused view does not keep the previous
            // issue's state when the new issue is not owned. With a null issue, nothing past the
            // field assignments runs and the views keep whatever they showed.
            setupDownloadState(LKIssueDownloadState.None)

            // Besides fetching the new download, this removes the listener from the previous one,
            // so rebinding never leaves this view subscribed twice.
            resetDownload(it)

            when {
                // Only owned issues subscribe and show the real state. For others the download is
                // fetched but not listened to, and the button keeps the None look.
                this.purchaseInfo?.isPurchased == true || this.unlocked -> {
                    download?.addListener(this)
                    setupDownloadState(download?.state)
                }
            }
        }
    }

    /**
     * Maps a download state to icon, animation, text colour and title. Null or any state not
     * listed falls into the empty else and leaves the views as they were.
     */
    private fun setupDownloadState(state: LKIssueDownloadState?) {
        when (state) {
            LKIssueDownloadState.None -> {
                iconButton?.visibility = View.VISIBLE
                progressAnimation?.visibility = View.GONE
                iconButton?.setImageResource(R.drawable.ic_download_product)
                titleView?.setTextColor(ContextCompat.getColor(context, R.color.content_black))
                titleView?.text = context.getString(R.string.issue_action_download)
            }

            LKIssueDownloadState.Pending -> {
                iconButton?.visibility = View.GONE
                progressAnimation?.visibility = View.VISIBLE
                // Pending rewinds the animation to 0. Running below leaves the progress alone, and
                // its title is replaced by updateProgress on the next onProgress.
                progressAnimation?.progress = 0f
                titleView?.setTextColor(ContextCompat.getColor(context, R.color.brand_primary))
                titleView?.text = context.getString(R.string.issue_cell_pending)
            }

            LKIssueDownloadState.Running -> {
                iconButton?.visibility = View.GONE
                progressAnimation?.visibility = View.VISIBLE
                titleView?.setTextColor(ContextCompat.getColor(context, R.color.brand_primary))
                titleView?.text = context.getString(R.string.issue_cell_resume_running)
            }

            LKIssueDownloadState.Completed -> {
                iconButton?.visibility = View.VISIBLE
                progressAnimation?.visibility = View.GONE
                iconButton?.setImageResource(R.drawable.ic_downloaded_product)
                titleView?.setTextColor(ContextCompat.getColor(context, R.color.brand_primary))
                titleView?.text = context.getString(R.string.issue_action_downloaded)
            }

            LKIssueDownloadState.Interrupted -> {
                iconButton?.visibility = View.VISIBLE
                progressAnimation?.visibility = View.GONE
                iconButton?.setImageResource(R.drawable.ic_download_product)
                titleView?.setTextColor(ContextCompat.getColor(context, R.color.content_black))
                titleView?.text = context.getString(R.string.issue_cell_interrupted)
            }
            else -> {
            }
        }
    }

    override fun onClick(v: View) {
        handleTap()
    }

    override fun onFailed(download: LKIssueDownload?, error: LKError?) {
        Logger.writer.log("issueDownloadDidFailWithError : issue download state => ${download?.state}  issue download error => ${error?.localizedMessage} error code => ${error?.code}")
        // The UI shows the failed state first. Then the field is cleared, so the next tap goes
        // through resetDownload, and that tap restarts the manager's download for the issue.
        setupDownloadState(download?.state)
        issue?.let { issue ->
            this.download?.removeListener(this)
            this.download = null
        }

        // Only a no-internet error gets a dialog. Retry calls handleTap, so access is checked
        // again before toggleDownload runs.
        if (error?.code == LKError.NO_INTERNET_CONNECTION) {
            Dialogs.show(
                context = context,
                title = "",
                message = context.getString(R.string.product_page_internet_error_download),
                positiveText = context.getString(R.string.common_alert_button_retry),
                negativeText = context.getString(R.string.OK),
                positiveAction = { handleTap() },
                negativeAction = null
            )
        }
    }

    override fun onArticlesFailed(download: LKIssueDownload?, error: LKError?) {
        Logger.writer.log("issueDownloadDidFailToLoadArticlesWithError : issue download state => ${download?.state}  issue download error => ${error?.localizedMessage}")
    }

    fun onMetaLoaded(download: LKIssueDownload?, meta: IssueMeta?, issue: LKIssue?) {
    }

    /**
     * Reads the state from the download itself rather than from the state argument.
     */
    override fun onStateChanged(download: LKIssueDownload?, state: LKIssueDownloadState?, issue: LKIssue?) {
        Logger.writer.log("issueDownloadDidChangeState : ${download?.state}")
        setupDownloadState(download?.state)
    }

    override fun onColumnsFailed(download: LKIssueDownload?, error: LKError?) {
        Logger.writer.log("issueDownloadDidFailToLoadColumnsWithError : issue download state => ${download?.state}  issue download error => ${error?.localizedMessage}")
    }

    override fun onIssueLoaded(download: LKIssueDownload?, issue: LKIssue?) {
        Logger.writer.log("issueDownloadDidGetIssue : issue download state => %s", download?.state)
        setupDownloadState(download?.state)
    }

    fun onMetaLoadFailed(download: LKIssueDownload?, meta: IssueMeta?, exception: LKError?) {
    }

    override fun onArticlesLoaded(download: LKIssueDownload?, articles: ArrayList<LKArticle>?, issue: LKIssue?) {
        Logger.writer.log("issueDownloadDidLoadArticles : ${download?.state}")
    }

    fun onUnloaded(download: LKIssueDownload?) {
        Logger.writer.log("issueDownloadDidUnload : ${download?.state}")
        setupDownloadState(download?.state)
    }

    override fun onCompleted(download: LKIssueDownload?) {
        setupDownloadState(download?.state)
    }

    override fun onPageLoaded(download: LKIssueDownload?, pageNumber: ImageInfo?, issue: LKIssue?) {
    }

    override fun onPageFailed(download: LKIssueDownload?, pageNumber: ImageInfo?, error: LKError?) {
    }

    override fun onColumnsLoaded(download: LKIssueDownload?, columns: MutableMap<Int, ArrayList<LKColumnBlock>>?) {
        Logger.writer.log("issueDownloadDidLoadColumns : ${download?.state}")
    }

    /**
     * Each progress callback updates both the animation and the percentage title, overriding the
     * Running title.
     */
    override fun onProgress(download: LKIssueDownload?, progress: Float) {
        Logger.writer.log("issueDownloadDidProgress : issue download state => ${download?.state} with progress $progress")
        updateProgress(progress)
    }

    /**
     * The listener is removed before the field is replaced, so the old download stops calling this
     * view. PRIORITY_FIRST is reapplied on every bind and on every retry after a failure.
     */
    private fun resetDownload(issue: LKIssue) {
        download?.removeListener(this)
        download = null
        download = IssueDownloadManager.getInstance().getOrCreateDownload(
            issueId = issue.issueId,
            publicationId = issue.publicationId
        )
        download?.priority = LKIssueDownload.Priority.PRIORITY_FIRST
    }

    /**
     * A non-null issue with no download re-fetches one through resetDownload and re-enters once. A
     * tap on an interrupted download restarts it; in any other state but None or running it does
     * nothing.
     */
    private fun toggleDownload() {
        // Local copies of the mutable fields allow smart casts and keep the checks stable for the
        // whole when block.
        val issue = issue
        val download = download
        when {
            issue != null && download != null -> {
                // A fresh download is first reported through the injected tracking handler, then
                // started through the manager, and then logged to Tracker with the issue
                // properties plus params.
                if (download.state == LKIssueDownloadState.None) {
                    EntryPointAccessors.fromApplication(LKApplication.getAppComponent(), HandlerModule.TrackingEntryPoint::class.java).trackingHandler
                        .trackDownloadedIssue(listOf(issue.issueId), issue.publicationId, true, null)
                    val created = IssueDownloadManager.getInstance().getOrCreateDownload(issue.issueId, issue.publicationId, this@CNDownloadPublicationButton)
                    IssueDownloadManager.getInstance().startDownload(created)
                    Tracker.trackIssue("download", issue, IssueEvents.issueProperties(issue = issue) + params)
                } else if (download.state == LKIssueDownloadState.Interrupted) {
                    val restarted = IssueDownloadManager.getInstance().getOrCreateDownload(issue.issueId, issue.publicationId, this@CNDownloadPublicationButton)
                    IssueDownloadManager.getInstance().startDownload(restarted)
                } else if (download.isRunning) {
                    Dialogs.show(context = context,
                        title = null,
                        message = "${context.getString(R.string.library_issue_action_remove_dowloads_spanable)} ?",
                        positiveText = context.getString(R.string.Yes),
                        negativeText = context.getString(R.string.No),
                        positiveAction = {
                            val download = IssueDownloadManager.getInstance().getOrCreateDownload(
                                issueId = issue.issueId,
                                publicationId = issue.publicationId
                            )
                            IssueDownloadManager.getInstance().deleteDownloads(arrayListOf(download))
                        },
                        negativeAction = null)
                }
            }
            // Reached after onFailed or finalize cleared the field. The recursive call then takes
            // the first branch with the newly fetched download.
            issue != null -> {
                resetDownload(issue)
                toggleDownload()
            }
            else -> {
            }
        }
    }

    /**
     * progress is treated as a fraction: 0.427 drives the animation to 0.427 and gives (100 ×
     * 0.427).roundToInt() = 43 for the title's format argument.
     */
    private fun updateProgress(progress: Float) {
        val progressRounded = (100f * progress).roundToInt()
        progressAnimation?.progress = progress
        titleView?.text = context.getString(R.string.issue_cell_running, progressRounded)
    }

    private fun handleTap() {
        when {
            // The access gate for every tap, including the retry in onFailed's dialog: without a
            // purchase or unlock, the delegate handles it and no download is touched.
            purchaseInfo?.isPurchased == true || unlocked -> {
                toggleDownload()
            }
            else -> {
                delegate?.onPurchaseRequired()
            }
        }
    }

    /**
     * Detaches this view from its download. Later callbacks no longer reach it, but a new
     * bindIssue or tap fetches and, for owned issues, subscribes again.
     */
    fun finalize() {
        download?.removeListener(this)
        download = null
    }
}

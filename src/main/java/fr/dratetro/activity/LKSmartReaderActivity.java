/*
 * Runs the full-screen "smart" reader for one issue. The issue comes from the launching intent, or
 * from the last stored issue when the intent lacks ids. onCreate reads the ids and obtains a
 * shared IssueDownload with this activity as its listener, then either reuses a retained reader
 * fragment or starts the download. The first of onPageLoaded or onArticlesLoaded to carry an issue
 * builds the LKReaderDocument and attaches the fragment. onArticlesLoaded then inserts a summary
 * article at position 0 and opens the requested article. Download failures become dialogs, and the
 * top bar, summary screen and article pages all talk back through the listener interfaces this
 * class implements.
 */
package fr.dratetro.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import co.belrovel.android.audioplayback.player.AudioPlayer;
import co.belrovel.android.domain.handlers.UserIssuesLibraryHandler;
import co.belrovel.android.handlers.ReadingsHandler;
import co.belrovel.android.models.LKArticleInterface;

import com.evdarix.onereader.feature.OneReaderActivity;

import analytics.ReadingAnalytics;
import app.crashlytics.CrashlyticsLogger;
import app.di.providers.HandlerModule;
import app.selrotix.ImageInfo;
import authentication.AuthenticationListener;
import co.belrovel.android.reader.CommonReaderActions;
import co.belrovel.android.reader.ReaderActions;
import dialogs.ArticleSelectionListener;
import history.ReaderHistoryManager;
import dagger.hilt.android.EntryPointAccessors;
import logging.Logger;
import app.mapper.ModelMappers;
import navigation.ReaderBackListener;
import storage2.IssueStateStore;
import scroll.ScrollPositionStore;

import fr.dratetro.R;
import fr.dratetro.application.FlaggedIntent;
import fr.dratetro.application.AppConfigurator;
import fr.dratetro.application.LKApplication;
import fr.dratetro.businessLayer.LKNetworkError;
import fr.dratetro.fragments.reader.LKReaderFragment;
import fr.dratetro.fragments.reader.smart.LKSmartReaderFragment;
import fr.dratetro.manager.authenticationManager.LKAuthenticationManagerObserver;
import fr.dratetro.manager.reader.LKReaderType;
import fr.dratetro.model.LKColumnBlock;
import fr.dratetro.model.LKIssue;
import fr.dratetro.model.LKUser;
import fr.dratetro.model.article.LKArticle;
import fr.dratetro.reader.manager.issueDownload.IssueDownloadManager;
import fr.dratetro.reader.manager.issueDownload.LKIssueDownload;
import fr.dratetro.reader.manager.issueDownload.LKIssueDownloadState;
import fr.dratetro.reader.model.LKError;
import fr.dratetro.reader.model.LKReaderDocument;
import fr.dratetro.reader.model.LKReaderStyle;
import fr.dratetro.reader.view.LKReaderTopBar;
import fr.dratetro.utils.ToastUtils;
import fr.dratetro.utils.LKTextView;
import fr.dratetro.utils.LKUserPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.annotation.Nullable;
import javax.inject.Inject;

/**
 * Every article position this activity handles (articleIndex, the fragment's current index) counts
 * the summary article that onArticlesLoaded puts at position 0, so it runs one above the caller's
 * own article numbering.
 */
public class LKSmartReaderActivity extends Hilt_LKSmartReaderActivity implements LKIssueDownload.IssueDownloadListener, LKReaderFragment.LKReaderListener,
        AuthenticationListener,
        LKReaderTopBar.TopBarListener, ReaderBackListener, ReaderActions, ArticleSelectionListener {
    public LKSmartReaderFragment readerFragment;
    private LKAuthenticationManagerObserver authObserver;
    /**
     * Zero means unset; readIntentExtras then falls back to the last stored issue.
     */
    private int issueId;
    private int publicationId;
    /**
     * Stays null until showIssue builds it, or restoreReaderFragment takes it back from a retained
     * fragment; many branches test it to tell whether anything is on screen yet.
     */
    private LKReaderDocument readerDocument;
    private LKReaderDocument.ReaderMode readerMode;
    private LKIssueDownload issueDownload;
    /**
     * Defaults to 0, which is the summary slot once articles are loaded.
     */
    private int articleIndex = 0;
    /**
     * Updated by onToolbarsToggled and passed to newly created fragments so they start in the same
     * bar state.
     */
    private boolean isFullscreen;

    /**
     * Only round-trips through the saved instance state in the shown code.
     */
    private boolean tutorialSeen = false;

    /**
     * Created in onCreate and shut down in onDestroy.
     */
    private ScheduledExecutorService scheduler;

    /**
     * Only set in debug builds, where onArticlesLoaded reads it to time the article load.
     */
    private Date loadStartTime;

    private Timer timer;
    @Inject
    UserIssuesLibraryHandler issuesLibraryHandler;
    @Inject
    ReadingsHandler contentHandler;
    @Inject
    AudioPlayer audioPlayer;
    @Inject
    CommonReaderActions settingsDialogHelper;
    private LKReaderTopBar topBar;
    private LKTextView loadingText;
    private FrameLayout fragmentContainer;

    /**
     * Generic download failure. Retry restarts the same download. OK closes the reader only when
     * no document is shown yet; otherwise it just dismisses, so the reader stays usable.
     */
    private void showErrorDialog() {
        AlertDialog.Builder builder = new AlertDialogBuilder(this);

        builder.setTitle(getString(R.string.error_popup_title));
        builder.setMessage(getString(R.string.library_error_generic));
        builder.setCancelable(true);
        builder.setPositiveButton(getString(R.string.reader_retry_button), this::onRetryDownloadClicked);
        if (readerDocument == null)
            builder.setNegativeButton(getResources().getString(R.string.OK), this::onErrorDismissed);
        else
            builder.setNegativeButton(getResources().getString(R.string.OK), LKSmartReaderActivity::onErrorOkIgnored);
        builder.show();
    }

    /**
     * Only a close button is offered because retrying cannot help without free space; its handler
     * does nothing beyond the dialog's own dismissal.
     */
    private void showNotEnoughSpaceDialog() {
        AlertDialog.Builder builder = new AlertDialogBuilder(this);

        builder.setTitle(getString(R.string.error_popup_title));
        builder.setMessage(getString(R.string.library_error_not_enough_space));
        builder.setNegativeButton(getString(R.string.reader_close_button), LKSmartReaderActivity::onSpaceDialogDismissed);
        builder.show();
    }

    /**
     * Same layout as showErrorDialog but with the not-connected message: retry restarts the
     * download, and OK finishes only if nothing has been displayed.
     */
    private void showConnectionErrorDialog() {
        AlertDialog.Builder builder = new AlertDialogBuilder(this);

        builder.setTitle(getString(R.string.error_popup_title));
        builder.setMessage(getString(R.string.library_error_not_connected));
        builder.setCancelable(true);
        builder.setPositiveButton(getString(R.string.reader_retry_button), this::onConnectionRetryClicked);
        if (readerDocument == null)
            builder.setNegativeButton(getResources().getString(R.string.OK), this::onConnectionDismissed);
        else
            builder.setNegativeButton(getResources().getString(R.string.OK), LKSmartReaderActivity::onConnectionOkIgnored);
        builder.show();
    }

    /**
     * Shown when no issue could be resolved from the intent or the stored last issue; both the
     * button and cancelling finish the activity, since there is nothing to read.
     */
    private void showNoHistoryDialog() {
        AlertDialog.Builder builder = new AlertDialogBuilder(this);
        builder.setTitle(getString(R.string.reader_oops_title));
        builder.setMessage(getString(R.string.reader_no_history_message));
        builder.setNegativeButton(getString(R.string.reader_back_to_menu_button), this::onNoHistoryBackToMenu);
        builder.setOnCancelListener(this::onNoHistoryDismissed);
        builder.show();
    }

    /**
     * Entry point from another reader screen; the result comes back through the caller's result
     * launcher, which receives the index that onBackPressed sets.
     */
    public static void start(OneReaderActivity activity, LKIssue issue, int articleIndex, LKReaderDocument.ReaderMode mode) {
        // Refresh the stored issue when it is already part of the user's library.
        if (EntryPointAccessors.fromApplication(LKApplication.getInstance(), HandlerModule.UserIssuesLibraryEntryPoint.class).getUserIssuesLibraryHandler().findIssueLibrary(issue.issueId) != null) {
            // The handler is fetched again through the Hilt entry point because this static method
            // has no injected fields to use.
            EntryPointAccessors.fromApplication(LKApplication.getInstance(), HandlerModule.UserIssuesLibraryEntryPoint.class).getUserIssuesLibraryHandler().addIssueToUserLibraryIfPossible(ModelMappers.toIssueLibrary(issue));
        }

        Intent intent = new FlaggedIntent(activity, LKSmartReaderActivity.class);
        intent.setAction(Intent.ACTION_VIEW);

        Bundle bundle = new Bundle();
        bundle.putInt("publicationId", issue.publicationId);
        bundle.putInt("issueId", issue.issueId);
        bundle.putBoolean("isPurchased", issue.isPurchased);
        bundle.putBoolean("isFree", issue.isFree);
        bundle.putBoolean("hasArticles", issue.hasArticles);
        bundle.putSerializable("READER_MODE", mode);

        // The +1 shifts past the summary article at position 0. For example, articleIndex 3
        // becomes extra 4, which points at the same article once the summary is inserted. Passing
        // -1 sends no extra, so readIntentExtras defaults to 0, the summary.
        if (articleIndex > -1)
            intent.putExtra("articleIndex", articleIndex + 1);

        intent.putExtras(bundle);
        activity.getResultLauncher().launch(intent);
        // Paired with the slide-down exit in finish so the reader slides in and out vertically.
        activity.overridePendingTransition(R.anim.slide_up_in, R.anim.no_animation);
    }

    /**
     * A cancelled Timer cannot schedule again, so a fresh one replaces it.
     */
    private void resetTimer() {
        timer.cancel();
        timer.purge();
        timer = new Timer();
    }

    private LKReaderType getReaderType() {
        return LKReaderType.SMART_READER;
    }

    /**
     * Returns null only when both ids are 0 after readIntentExtras, which onCreate treats as "no
     * history". One non-zero id is enough to request a download.
     */
    private LKIssueDownload createIssueDownload() {
        // Do not start an issue download if neither the issueId nor the publicationId is set.
        LKIssueDownload issue = null;

        if (issueId != 0 || publicationId != 0) {
            // getOrCreateDownload may hand back an existing download for the same ids, so its
            // priority is raised and this activity is registered as its listener.
            issue = IssueDownloadManager.Companion.getInstance().getOrCreateDownload(issueId, publicationId, this);
            issue.priority = LKIssueDownload.Priority.PRIORITY_FIRST;
        }

        return issue;
    }

    private void onRetryDownloadClicked(DialogInterface dialogInterface, int which) {
        if (issueDownload != null)
            IssueDownloadManager.Companion.getInstance().startDownload(issueDownload);
    }

    private void onErrorDismissed(DialogInterface dialogInterface, int which) {
        finish();
    }

    private static void onErrorOkIgnored(DialogInterface dialogInterface, int which) {
    }

    private static void onSpaceDialogDismissed(DialogInterface dialogInterface, int which) {
    }

    private void onConnectionRetryClicked(DialogInterface dialogInterface, int which) {
        if (issueDownload != null)
            IssueDownloadManager.Companion.getInstance().startDownload(issueDownload);
    }

    private void onConnectionDismissed(DialogInterface dialogInterface, int which) {
        finish();
    }

    private static void onConnectionOkIgnored(DialogInterface dialogInterface, int which) {
    }

    private void onNoHistoryBackToMenu(DialogInterface dialogInterface, int which) {
        finish();
    }

    private void onNoHistoryDismissed(DialogInterface dialog) {
        finish();
    }

    /**
     * Only purchased or free issues are saved as the last issue, so the fallback in
     * readIntentExtras never reopens a locked issue.
     */
    private void storeCurrentIssue() {
        if (readerDocument != null && readerDocument.getIssue() != null
                && (readerDocument.getIssue().isPurchased || readerDocument.getIssue().isFree)) {
            IssueStateStore.getInstance().saveLastIssue(readerDocument.getIssue());
        }
    }

    /**
     * getReaderType always returns SMART_READER here, so the save always runs. Anything thrown,
     * for example when readerDocument is still null, is logged instead of interrupting onStop.
     */
    private void reportReaderSession() {
        if (getReaderType() != LKReaderType.NO_ISSUE_READER) {
            try {
                ReaderHistoryManager.getInstance().saveReaderType(getReaderType(), readerDocument.getIssue());
            } catch (Exception ex) {
                Logger.exception(ex);
            }
        }
    }

    private void readIntentExtras() {
        issueId = getIntent().getIntExtra("issueId", 0);
        publicationId = getIntent().getIntExtra("publicationId", 0);
        // Cast straight from the serializable extra; start always writes it, but other launchers
        // may leave it null.
        readerMode = (LKReaderDocument.ReaderMode) getIntent().getSerializableExtra("READER_MODE");
        articleIndex = getIntent().getIntExtra("articleIndex", 0);


        // If either id is missing, both are replaced by the last stored issue, which is always
        // opened in full mode, since only purchased or free issues are stored. If nothing is
        // stored, the partial ids are kept and createIssueDownload decides.
        if (issueId == 0 || publicationId == 0) {
            LKIssue issue = null;

            issue = IssueStateStore.getInstance().getLastIssue();
            if (issue != null) {
                issueId = issue.issueId;
                publicationId = issue.publicationId;

                readerMode = LKReaderDocument.ReaderMode.READER_MODE_FULL;
            }

        }
    }

    @Override
    public void onPageChanged(int position) {
    }

    @Override
    //Close reader button
    public void onCloseReader() {
        finish();
    }


    /**
     * Overridden so every exit path (close button, back, dialogs) plays the matching slide-down
     * animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.no_animation, R.anim.slide_down_out);
    }

    @Override
    public void onFailed(LKIssueDownload d, LKError error) {
        switch (error.code) {
            case LKError.NOT_ENOUGH_SPACE: {
                // Not enough space - Issue can't be downloaded.
                showNotEnoughSpaceDialog();
                break;
            }
            case LKError.NO_INTERNET_CONNECTION: {
                // No network connected - download may be in progress depending of the state.
                if (d.getState() != LKIssueDownloadState.Completed) {
                    // Issue only partially downloaded. Offer retry.
                    showConnectionErrorDialog();
                }
                break;
            }
            default: {
                showErrorDialog();
                break;
            }
        }
    }

    /**
     * pos stays -1 when no article is given or the document has no articles yet. Otherwise it is
     * the article's position from getArticleIndex, which counts the summary at 0.
     */
    @Override
    public void openArticle(@Nullable LKArticleInterface lkai, boolean selectFirst) {
        int pos = -1;

        if (null != lkai && readerDocument.getArticles() != null && !readerDocument.getArticles().isEmpty())
            pos = readerDocument.getArticleIndex((LKArticle) lkai);

        // When the reader fragment already exists, it only needs to move to the position; the
        // second argument is passed as true here whatever selectFirst says.
        if (readerFragment != null) {
            readerFragment.showArticle(pos, true);
        } else {
            LKSmartReaderFragment f = LKSmartReaderFragment.newInstance(pos, true, isFullscreen);

            f.setReaderDocument(readerDocument);
        }
    }

    public void onToolbarVisibilityChanged(boolean visible) {
        readerFragment.onToolbarVisibilityChanged(visible);
    }

    protected boolean isMainScreen() {
        return false;
    }

    /**
     * Only surfaces in debug builds; release builds ignore article load failures here.
     */
    @Override
    public void onArticlesFailed(LKIssueDownload d, LKError error) {
        if (AppConfigurator.Companion.getBuildType() == AppConfigurator.BuildType.DEBUG) {
            String message = String.format("Articles loading failed: %s", error.getMessage());

            ToastUtils.INSTANCE.showToast(message);
        }
    }

    // ReaderActions: the article pages (LKArticlePageFragment) ask the reader to show, hide or toggle its bars.
    @Override
    public void toggleControls() {
        // Delegates to toggleToolbars, which does nothing until a reader fragment exists.
        toggleToolbars();
    }

    /**
     * Inverts hidden into a visibility flag; the fragment must exist, as
     * onToolbarVisibilityChanged calls it without a null check.
     */
    @Override
    public void setControlsHidden(boolean hidden) {
        onToolbarVisibilityChanged(!hidden);
    }

    @Override
    public void showControls() {
        onToolbarVisibilityChanged(true);
    }

    @Override
    public void setContentScrolled(boolean scrolled) {
    }

    @Override
    public void setEndReached(boolean endReached) {
    }

    public void toggleToolbars() {
        if (readerFragment != null)
            readerFragment.toggleToolbars();
    }

    /**
     * A page arriving with its issue can be the first moment the issue is known, so it may build
     * the UI; showIssue ignores later calls.
     */
    @Override
    public void onPageLoaded(LKIssueDownload d, ImageInfo issueMeta, LKIssue issue) {
        if (issue != null) {
            showIssue(issue);

        }
    }

    @Override
    public void onStateChanged(LKIssueDownload d, LKIssueDownloadState state, LKIssue issue) {

    }

    @Override
    public void onColumnsFailed(LKIssueDownload d, LKError error) {
        // Needs both a debug build and the columns-debug preference before showing the toast.
        if (AppConfigurator.Companion.getBuildType() == AppConfigurator.BuildType.DEBUG && LKUserPreferences.isColumnsDebugEnabled()) {
            ToastUtils.INSTANCE.showToast("Columns loading failed: " + error.getMessage());
        }
    }

    @Override
    public void onUserChanged(LKUser user) {

    }

    public void onLoginStateChanged(boolean loggedIn) {

    }

    @Override
    public void onToolbarsToggled(boolean fullscreen) {
        isFullscreen = fullscreen;
        topBar.setTopBarVisible(!fullscreen);
    }

    @Override
    public void onReaderResumed() {
        // On resume the bar shows the page the fragment is on; both may still be null before the
        // issue arrives.
        if (readerFragment != null && topBar != null) {
            topBar.updateForPage(readerFragment.getCurrentIndex());
        }
    }

    @Override
    public void onTopBarVisibilityChanged(boolean visible) {
    }

    private void showIssue(LKIssue issue) {
        // showIssue is reached from both onPageLoaded and onArticlesLoaded, so only the first call
        // builds the document and fragment.
        if (readerDocument != null) {
            // If we are already displaying the issue...ignore
            Logger.warning("issueDownloadDidGetIssue while already handling a document and UI");
            return;
        }

        // Get the current screen orientation for the article.
        int orientation = getResources().getConfiguration().orientation;

        // The orientation is captured at creation; restoreReaderFragment refreshes it when a
        // retained document is reused.
        readerDocument = new LKReaderDocument(issue, orientation, readerMode);

        readerFragment = LKSmartReaderFragment.newInstance(articleIndex, false, isFullscreen);
        readerFragment.setReaderDocument(readerDocument);

        // The tag is the one restoreReaderFragment looks up, which lets a recreated activity find
        // the existing fragment instead of downloading again.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_container, readerFragment, "READER_FRAGMENT")
                .commit();

        // Runs the add now instead of later, so the fragment is attached before getCurrentIndex is
        // used for the page-view analytics below.
        getSupportFragmentManager().executePendingTransactions();

        loadingText.setVisibility(View.GONE);
        fragmentContainer.setBackgroundColor(getResources().getColor(R.color.content_black));

        // Analytics failures are reported to Crashlytics but never stop the reader from showing.
        try {
            ReadingAnalytics.trackPageView(readerDocument, readerDocument.getArticleStartPage(readerFragment.getCurrentIndex()));

        } catch (Exception ex) {
            ex.printStackTrace();
            CrashlyticsLogger.INSTANCE.recordException(ex);
        }
        // The reading is tracked as full or limited by the mode from the intent, or full when the
        // stored-issue fallback applied.
        if (readerMode == LKReaderDocument.ReaderMode.READER_MODE_FULL)
            ReadingAnalytics.trackFullReading(issue);
        else
            ReadingAnalytics.trackLimitedReading(issue);

    }

    @Override
    public void onIssueLoaded(LKIssueDownload d, LKIssue issue) {

    }

    @Override
    public void onPageFailed(LKIssueDownload d, ImageInfo issueMeta, LKError error) {
        Logger.error(error);
    }

    @Override
    public void onAuthRequired() {

    }

    @Override
    public void onDeviceCheckDone() {

    }

    @Override
    public void onArticlesLoaded(LKIssueDownload d, ArrayList<LKArticle> articles, LKIssue issue) {
        // The articles callback may be the first to carry the issue, so the document is built here
        // too when needed.
        if (issue != null) {
            showIssue(issue);
        }

        // Update the reader document with the articles retrieved from the server.
        if (readerDocument != null) {
            // Add an empty article at the beginning of the list for the summary.
            LKArticle summaryArticle = new LKArticle();
            // The summary slot shifts every real article up by one, which is why start adds 1 and
            // onBackPressed subtracts 1. For example, with 10 articles from the server the list
            // becomes 11 and the debug toast reports 10.
            articles.add(0, summaryArticle);

            readerDocument.setArticles(articles);

            if (AppConfigurator.Companion.getBuildType() == AppConfigurator.BuildType.DEBUG) {
                Date loadEnd = Calendar.getInstance().getTime();
                long diff = loadEnd.getTime() - loadStartTime.getTime();

                String message = String.format("%d Articles loaded in %d mSec", (articles.size() - 1), diff);

                ToastUtils.INSTANCE.showToast(message);
            }
        }

        // The top bar learns the document only once articles exist, then jumps to the start page
        // of the requested article.
        if (null != readerFragment && readerDocument != null) {
            topBar.setDocument(readerDocument);
            topBar.updateForPage(readerDocument.getArticleStartPage(articleIndex));
        }




        // articleIndex indexes the list that now includes the summary, so 0 opens the summary and
        // 4 opens the fourth server article.
        if (readerDocument != null)
            openArticle(articles.get(articleIndex), true);


    }

    public void toggleThumbs(boolean showThumbs) {
        if (readerFragment.getClass() == LKSmartReaderFragment.class) {
            if (showThumbs) {
                readerFragment.hideThumbs();
            } else {
                readerFragment.showThumbs();
            }
        }
    }

    @Override
    public void onNetworkError(LKNetworkError error) {

    }


    public void goToPreviousArticle() {
        readerFragment.lockPager();
    }

    public void goToNextArticle() {
        readerFragment.unlockPager();
    }


    public void hidePlaceHolder() {
        if (readerFragment.getClass() == LKSmartReaderFragment.class) {
            readerFragment.hidePlaceHolder();
        }
    }


    public LKReaderStyle getReaderStyle() {
        return LKReaderStyle.WhiteReader;
    }

    public LKReaderTopBar getTopBar() {
        return topBar;
    }

    @Override
    public void onCompleted(LKIssueDownload d) {

    }

    @Override
    public void onColumnsLoaded(LKIssueDownload d, Map<Integer, ArrayList<LKColumnBlock>> columns) {

    }

    /**
     * The summary screen returns the chosen article serialized in the result intent; it is opened
     * without the select-first flag.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == LKReaderSummaryActivity.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                LKArticle summaryResult = (LKArticle) data.getSerializableExtra(LKReaderSummaryActivity.articleKeyExtra);

                switch (this.getReaderType()) {
                    case SMART_READER:
                        openArticle(summaryResult, false);
                        break;
                }

            }
        } else if (requestCode == 951) {
            // This request code is forwarded to the fragment untouched.
            readerFragment.onActivityResult(requestCode, resultCode, data);

        }
    }

    @Override
    public void onBackButtonClicked() {
        // Same behaviour as native backButton
        onBackPressed();
    }

    /**
     * The audio is paused only when the fragment has an audio player fragment and playback is
     * running, so leaving the reader stops the sound.
     */
    @Override
    public void onBackPressed() {
        if (readerFragment != null && readerFragment.getAudioPlayerFragment() != null && audioPlayer.isPlaying()) {
            audioPlayer.pause();
        }
        if (readerFragment != null) {
            Intent intent = new Intent();
            // Subtracts the summary slot so the caller receives its own numbering. For example,
            // current index 4 returns 3, and the summary at 0 returns -1.
            intent.putExtra("articleIndex", readerFragment.getCurrentIndex() - 1);
            this.setResult(Activity.RESULT_OK, intent);
        }


        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, hence before super.onCreate
        // and setContentView.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        // Read extras from intent.
        readIntentExtras();

        scheduler = Executors.newSingleThreadScheduledExecutor();

        setContentView(R.layout.activity_reader);

        // The timer is created here so onDestroy can always cancel it.
        timer = new Timer();

        topBar = (LKReaderTopBar) findViewById(R.id.topBar);
        loadingText = (LKTextView) findViewById(R.id.reader_loading_text);
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);

        loadingText.setTextColor(getResources().getColor(R.color.content_dark));
        fragmentContainer.setBackgroundColor(getResources().getColor(R.color.content_softGrey));

        isFullscreen = false;

        topBar.setReaderStyle(getReaderStyle());
        topBar.setListener(this);


        // -1 shows the bar in its no-page state until a document arrives.
        topBar.updateForPage(-1);

        issueDownload = createIssueDownload();
        // A null download means neither the intent nor the stored last issue gave ids, so the
        // reader cannot show anything.
        if (issueDownload == null) {
            showNoHistoryDialog();
        } else {
            restoreReaderFragment();

            authObserver = new LKAuthenticationManagerObserver(this);
            // Registered only on the download path; onDestroy unregisters it only if it was
            // created.
            authObserver.register();
        }


    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        timer.purge();

        // The download can outlive this activity since it comes from a shared manager, so the
        // listener is removed to stop callbacks into a destroyed screen.
        if (null != issueDownload)
            issueDownload.removeListener(this);

        if (scheduler != null && !scheduler.isShutdown()) {
            scheduler.shutdownNow();
        }

        if (authObserver != null)
            authObserver.unregister();

        super.onDestroy();
    }

    //Click on top bar Settings cog
    @Override
    public void onReaderSettingClicked(View readerView) {
        settingsDialogHelper.showReaderSettings(getSupportFragmentManager(), readerView);
    }

    /**
     * Restores the tutorial flag written by either onSaveInstanceState overload.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        tutorialSeen = savedInstanceState.getBoolean("PDF_READER_FAB_TUTORIAL_SEEN");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("PDF_READER_FAB_TUTORIAL_SEEN", tutorialSeen);
    }

    /**
     * The persistable overload writes the same flag so it survives whichever save path the system
     * uses.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putBoolean("PDF_READER_FAB_TUTORIAL_SEEN", tutorialSeen);
    }

    @Override
    protected void onStop() {
        // Saving in onStop keeps the last issue, reader history and scroll positions up to date
        // even if the process is killed afterwards.
        storeCurrentIssue();
        reportReaderSession();
        ScrollPositionStore.getInstance().persist();
        super.onStop();
    }

    public void onPurchaseStateChanged(boolean bought) {
    }

    /**
     * After a configuration change the tagged fragment survives and still holds its document, so
     * the download is skipped and only the orientation is updated. A fragment without a document
     * falls back to downloading.
     */
    private void restoreReaderFragment() {
        readerFragment = (LKSmartReaderFragment) getSupportFragmentManager().findFragmentByTag("READER_FRAGMENT");

        if (AppConfigurator.Companion.getBuildType() == AppConfigurator.BuildType.DEBUG) {
            loadStartTime = Calendar.getInstance().getTime();
        }

        if (readerFragment == null) {
            // if the initial DL has not already happened...
            // start the issue download to get the data
            IssueDownloadManager.Companion.getInstance().startDownload(issueDownload);
        } else {
            // else try to recover information from previous state
            readerDocument = readerFragment.getReaderDocument();

            if (readerDocument == null) {
                // if the initial DL has not already happened...
                // start the issue download to get the data
                IssueDownloadManager.Companion.getInstance().startDownload(issueDownload);
            } else {
                int orientation = getResources().getConfiguration().orientation;

                readerDocument.setOrientation(orientation);
            }
        }
    }

    @Override
    public void onSummaryClicked() {
        int currentFragmentPosition = -1;
        // The current index is used directly as a position in the articles list, summary included,
        // then mapped back through getArticleIndex. -1 is passed on when the fragment has no valid
        // index.
        if (readerFragment.getCurrentIndex() >= 0) {
            if (readerDocument != null && readerDocument.getArticles() != null) {
                LKArticle currentArticle = this.readerDocument.getArticles().get(readerFragment.getCurrentIndex());

                if (currentArticle != null)
                    currentFragmentPosition = readerDocument.getArticleIndex(currentArticle);
            }
        } else {
            ToastUtils.INSTANCE.showToast("currentReaderFragment CurrentIndex = -1");
        }
        LKReaderSummaryActivity.openFromSmartReader(LKSmartReaderActivity.this, readerDocument, currentFragmentPosition);
    }

    public void goBack() {
        onBackPressed();
    }

    @Override
    public void onArticleSelected(AlertDialogBuilder oneArticleDialogBuilder, LKArticle article) {
        openArticle(article, false);
        if (oneArticleDialogBuilder != null && oneArticleDialogBuilder.currentDialog != null && oneArticleDialogBuilder.currentDialog.isShowing()) {
            oneArticleDialogBuilder.currentDialog.dismiss();
        }
    }

    @Override
    public void onProgress(LKIssueDownload d, float progress) {
    }
}

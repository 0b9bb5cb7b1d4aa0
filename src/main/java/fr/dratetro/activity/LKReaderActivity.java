package fr.dratetro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import analytics.ReadingAnalytics;
import app.crashlytics.CrashlyticsLogger;
import app.mapper.ModelMappers;
import app.selrotix.ImageInfo;
import authentication.AuthenticationListener;
import co.belrovel.android.reader.ReaderActions;
import dialogs.ArticleListDialogBuilder;
import dialogs.ArticleSelectionListener;
import events.IssueEvents;
import history.ReaderHistoryManager;
import logging.Logger;
import tracking.Tracker;
import scroll.ScrollPositionStore;
import storage2.IssueStateStore;
import dagger.hilt.android.EntryPointAccessors;

import co.belrovel.android.domain.handlers.UserIssuesLibraryHandler;
import co.belrovel.android.features.issuePage.IssuePageActivity;
import co.belrovel.android.domain.usecase.IssueAccessUseCase;
import co.belrovel.android.reader.CommonReaderActions;
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl;
import co.belrovel.android.models.LKArticleInterface;
import co.belrovel.android.offline.NetworkHandler;

import fr.dratetro.R;
import fr.dratetro.activity.home.RootActivity;
import fr.dratetro.application.FlaggedIntent;
import fr.dratetro.application.LKApplication;
import fr.dratetro.businessLayer.LKNetworkError;
import fr.dratetro.fragments.reader.CNArticleListDialogFragment;
import fr.dratetro.fragments.reader.LKReaderFragment;
import fr.dratetro.fragments.reader.pdf.LKPDFReaderFragment;
import fr.dratetro.fragments.reader.smart.LKSmartReaderFragment;
import fr.dratetro.manager.authenticationManager.LKAuthenticationManagerObserver;
import fr.dratetro.manager.reader.LKReaderType;
import fr.dratetro.model.LKColumnBlock;
import fr.dratetro.model.LKIssue;
import fr.dratetro.model.LKUser;
import fr.dratetro.model.article.LKArticle;
import fr.dratetro.application.AppConfigurator;
import fr.dratetro.reader.manager.issueDownload.IssueDownloadManager;
import fr.dratetro.reader.manager.issueDownload.LKIssueDownload;
import fr.dratetro.reader.manager.issueDownload.LKIssueDownloadState;
import fr.dratetro.reader.model.LKError;
import fr.dratetro.reader.model.LKReaderDocument;
import fr.dratetro.reader.model.LKReaderStyle;
import fr.dratetro.reader.view.LKReaderTopBar;
import fr.dratetro.utils.DeviceUtils;
import fr.dratetro.utils.LKTextView;
import fr.dratetro.utils.LKUserPreferences;
import fr.dratetro.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.annotation.Nullable;
import javax.inject.Inject;

import kotlin.Unit;

import org.json.JSONException;

/**
 * Reader Activity.<br />
 * Downloads the requested issue and shows it either in the PDF reader or in
 * the smart reader fragment.
 */
public class LKReaderActivity
		extends Hilt_LKReaderActivity
		implements LKIssueDownload.IssueDownloadListener,
		LKReaderFragment.LKReaderListener, ArticleSelectionListener, LKReaderTopBar.TopBarListener,
		AuthenticationListener, ReaderActions {

	/**
	 * Required arguments
	 */
	private int issueId;
	private int publicationId;

	/**
	 * Arguments
	 */
	private boolean isPurchased;
	private boolean isFree;
	private boolean hasArticles;

	private LKReaderDocument.ReaderMode readerMode;

	/**
	 * Other members
	 */
	private boolean singleArticleMode = false;

	/**
	 * A wrapper class that provides high level interface for a Reader.
	 */
	private LKReaderDocument document;

	/**
	 * Download of the issue resources.
	 */
	private LKIssueDownload issueDownload;

	private LKAuthenticationManagerObserver authObserver;

	private ScheduledExecutorService executor;

	@Inject
	UserHandlerImpl userHandler;
	@Inject
    NetworkHandler offlineHandler;
	@Inject
	UserIssuesLibraryHandler userIssuesLibraryHandler;
	@Inject
	IssueAccessUseCase readingAccessHandler;
	@Inject
	CommonReaderActions readerSettingsHandler;

    private FrameLayout fragmentContainer;

	/**
	 * UI elements.
	 */
	private LKReaderTopBar topBar;
	private LKTextView loadingText;
	public LKReaderFragment readerFragment;

	/**
	 * The last toolbar state from onToolbarsToggled, passed to every new reader fragment.
	 */
	private boolean showTopBar;

	// The date when the reader started loading (debug only)
	private Date readerStartTime;
	// Flag indicating whether the pdf FAB tutorial was seen or not
	private boolean pdfFabTutorialSeen = false;
	// Page index given to a newly created reader fragment
	private final int defaultPage = -1;

	private Timer timer;

	/**
	 * Any reader dialog that closes gives the PDF reader its smart FAB back.
	 */
	private final DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
		@Override
		public void onDismiss(DialogInterface dialog) {
			if (readerFragment instanceof LKPDFReaderFragment)
				((LKPDFReaderFragment) readerFragment).showSmartFab();
		}
	};


	/**
	 * Load the requested issue: <br/>
	 * - Read history to determine the best reader to show.<br/>
	 * - Process download of needed Data.<br />
	 * - Show a loading title.<br />
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Window features have to be requested before setContentView below, and the fullscreen
		// flag is set before any content is shown.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);

		// Must run before the history lookup and createIssueDownload, which both read the ids and
		// hasArticles set here.
		readIntentExtras();

		executor = Executors.newSingleThreadScheduledExecutor();
		setContentView(R.layout.activity_reader);
		timer = new Timer();

		// Setup UI elements
		topBar = (LKReaderTopBar) findViewById(R.id.topBar);
		loadingText = (LKTextView) findViewById(R.id.reader_loading_text);
		fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);

		// Set default readerStyle state
		LKReaderType localReaderType = ReaderHistoryManager.getInstance().getReaderType(issueId, hasArticles);

		// The loading screen is coloured for the reader the history will pick (PDF on black, smart
		// on soft grey), so the reader that replaces it does not flash a different background.
		if (localReaderType == LKReaderType.PDF_READER) {
			loadingText.setTextColor(Color.WHITE);
			fragmentContainer.setBackgroundColor(getResources().getColor(R.color.content_black));
		} else {
			loadingText.setTextColor(getResources().getColor(R.color.content_dark));
			fragmentContainer.setBackgroundColor(getResources().getColor(R.color.content_softGrey));
		}

		// New readers start with the top bar hidden until the fragment toggles it.
		showTopBar = false;
		topBar.setReaderStyle(localReaderType == LKReaderType.SMART_READER
				? LKReaderStyle.WhiteReader : LKReaderStyle.blackReader);
		topBar.setListener(this);
		topBar.updateForPage(-1);

		// Start the download of resources
		issueDownload = createIssueDownload();
		// Null only when both ids are still 0 after the fallback to the last read issue. With one
		// id set, a download is still requested.
		if (issueDownload == null) {
			// No previous history, so we cannot display anything
			showNoHistoryError();
		} else {
			// Restore reader fragment if available
			restoreReaderFragment();

			// Observe authentication changes
			authObserver = new LKAuthenticationManagerObserver(this);
			// Registered only when a download exists, which is why onDestroy checks for null.
			authObserver.register();
		}
	}

	private void restoreReaderFragment() {
		readerFragment = (LKReaderFragment) getSupportFragmentManager().findFragmentByTag("READER_FRAGMENT");

		// Start tracking reader life time
		if (AppConfigurator.Companion.getBuildType() == AppConfigurator.BuildType.DEBUG)
			readerStartTime = java.util.Calendar.getInstance().getTime();

		// A fragment kept by the fragment manager is reused only if it still holds its document.
		// Otherwise the issue is downloaded again and openIssue builds everything anew.
		if (readerFragment == null) {
			// This starts a download
			IssueDownloadManager.Companion.getInstance().startDownload(issueDownload);
		} else {
			// Restore our document from the fragment if possible
			document = readerFragment.getReaderDocument();

			if (document == null) {
				// This starts a download
				IssueDownloadManager.Companion.getInstance().startDownload(issueDownload);
			} else {
				// A restored document may come from before a rotation, so it is given the current
				// orientation.
				int orientation = getResources().getConfiguration().orientation;
				document.setOrientation(orientation);

				// Restore reader style
				topBar.setReaderStyle(currentReaderStyle());
				topBar.updateForPage(readerFragment.getCurrentIndex());
			}
		}
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		issueId = intent.getIntExtra("issueId", 0);
		publicationId = intent.getIntExtra("publicationId", 0);

		isPurchased = intent.getBooleanExtra("isPurchased", false);
		isFree = intent.getBooleanExtra("isFree", false);
		hasArticles = intent.getBooleanExtra("hasArticles", false);
		readerMode = (LKReaderDocument.ReaderMode) intent.getSerializableExtra("READER_MODE");

		// Restoring issue
		if (issueId == 0 || publicationId == 0) {
			// Retrieve last reading informations
			LKIssue lastIssue = IssueStateStore.getInstance().getLastIssue();
			if (lastIssue != null) {
				issueId = lastIssue.issueId;
				publicationId = lastIssue.publicationId;
				isPurchased = lastIssue.isPurchased;
				isFree = lastIssue.isFree;
				hasArticles = lastIssue.hasArticles;
				readerMode = LKReaderDocument.ReaderMode.READER_MODE_FULL;
			}
		}
	}

	/**
	 * Refresh the top bar with the current document and reader.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// The document is null until openIssue runs, so nothing is refreshed before the issue
		// arrives.
		if (topBar != null && document != null) {
			topBar.setDocument(document);
			topBar.setListener(this);

			if ((readerFragment != null)) {
				topBar.setReaderStyle(currentReaderStyle());
				topBar.updateForPage(readerFragment.getCurrentIndex());
			}
		}
	}

	/**
	 * Let the reader fragment save its reading progress when the activity is paused.
	 */
	@Override
	protected void onPause() {
		super.onPause();

		if (readerFragment != null) {
			// Progress is saved on every pause, not only when the reader closes.
			readerFragment.saveReadingProgress();
		}
	}

	/**
	 * Save whether the pdf FAB tutorial was seen.
	 *
	 * @param outState
	 * @param outPersistentState
	 */
	@Override
	public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
		super.onSaveInstanceState(outState, outPersistentState);
		outState.putBoolean("PDF_READER_FAB_TUTORIAL_SEEN", pdfFabTutorialSeen);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("PDF_READER_FAB_TUTORIAL_SEEN", pdfFabTutorialSeen);
	}

	/**
	 * Restore the previous state of the activity
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// The key must match the one written in onSaveInstanceState.
		pdfFabTutorialSeen = savedInstanceState.getBoolean("PDF_READER_FAB_TUTORIAL_SEEN");
	}

	/**
	 * Release the timer, the download listener, the executor and the observer.
	 */
	@Override
	protected void onDestroy() {
		resetTimer();
		timer.cancel();

		// Detaches this activity so later download callbacks do not reach a destroyed screen.
		if (issueDownload != null)
			issueDownload.removeListener(this);

		//stop executor
		if (executor != null && !executor.isShutdown())
			executor.shutdownNow();
		if (authObserver != null)
			authObserver.unregister();

		super.onDestroy();
	}

	/**
	 * Handle the back button.
	 */
	@Override
	public void onBackPressed() {
		// PDF closes the reader. The smart reader first collapses an expanded audio player, and
		// otherwise goes back to the PDF reader.
		if (readerFragment == null || readerFragment instanceof LKPDFReaderFragment)
			finish();
		else if(readerFragment instanceof LKSmartReaderFragment
				&& ((LKSmartReaderFragment) readerFragment).getAudioPlayerFragment() != null
				&& ((LKSmartReaderFragment) readerFragment).getAudioPlayerFragment().getCurrentContainerState() instanceof co.belrovel.android.audioplayer.utils.ContainerStateHolder.ContainerUIState.Expanded) {
			((LKSmartReaderFragment) readerFragment).getAudioPlayerFragment().collapse();
		}
		else
			switchToPdfReader();
	}

	@Override
	public void onBackButtonClicked() {
		this.onBackPressed();
	}

	@Override
	protected void onStop() {
		// Save the issue to the library and the reader in use
		saveIssueToLibrary();

        // The reader type is stored per issue, so the next launch of this issue reopens the same
        // reader through the history lookups in onCreate and openIssue.
        saveReadingPosition();
		// Flushed on every stop so scroll positions survive the process being killed in the
		// background.
		ScrollPositionStore.getInstance().persist();
		super.onStop();
	}


    public LKReaderStyle currentReaderStyle() {
		// Black is the default when no reader fragment exists yet.
		LKReaderStyle readerStyle = LKReaderStyle.blackReader;

		if (readerFragment != null) {
			if (readerFragment instanceof LKPDFReaderFragment)
				readerStyle = LKReaderStyle.blackReader;
			else if (readerFragment instanceof LKSmartReaderFragment)
				readerStyle = LKReaderStyle.WhiteReader;
		}

		return readerStyle;
	}


	@Override
	public void onSummaryClicked() {
		// -1 is passed to the summary when no article matches the current position.
		int mCurrentIndex = -1;
		if(readerFragment.getCurrentIndex() >= 0) {
			if (document != null  && document.getArticles() != null) {

				if (readerFragment instanceof LKPDFReaderFragment) {
					// In the PDF reader the current index is a page, so the first article on that
					// page is used.
					ArrayList<LKArticle> articles = document.getArticlesForPage(readerFragment.getCurrentIndex());
					if (articles != null && articles.size() > 0) {
						mCurrentIndex = document.getArticleIndex(articles.get(0));
					}
				} else {
					// In the smart reader the current index is an article index into the list that
					// begins with the cover entry.
					LKArticle article = document.getArticles().get(readerFragment.getCurrentIndex());
					if (article != null) {
						mCurrentIndex = document.getArticleIndex(article);
					}
				}
			}
		} else {
			ToastUtils.INSTANCE.showToast("currentReaderFragment CurrentIndex = -1");
		}
		LKReaderSummaryActivity.openFromReader(this, document, mCurrentIndex);
	}

	@Override
	public void onTopBarVisibilityChanged(boolean visible) {

	}


	public LKReaderTopBar getTopBar() {
		return this.topBar;
	}

	/**
	 * Click on the "open reader preferences" button
	 */
	@Override
	public void onReaderSettingClicked(View view) {
		readerSettingsHandler.showReaderSettings(getSupportFragmentManager(), view);
	}

	/**
	 * Handle save of reading position.
	 */
	private void saveReadingPosition() {
		// NO_ISSUE_READER covers a missing document, issue or fragment, so the document is
		// non-null whenever the save below runs.
		if (currentReaderType() != LKReaderType.NO_ISSUE_READER) {
			try {
				ReaderHistoryManager.getInstance().saveReaderType(currentReaderType(), document.getIssue());
			} catch (JSONException e) {
                Logger.logException(e);
			}
		}
	}

	private boolean isFullReaderMode() {
		return readerMode == LKReaderDocument.ReaderMode.READER_MODE_FULL;
	}

	/**
	 * Save the issue to the library.
	 */
	private void saveIssueToLibrary() {
		// Add the issue to library if we are the owner (purchased or free)
		if (document != null && document.getIssue() != null && (document.getIssue().isPurchased || document.getIssue().isFree)) {
			userIssuesLibraryHandler.addIssueToUserLibraryIfPossible(ModelMappers.toIssueLibrary(document.getIssue()));
		}
	}

	/**
	 * Method to retrieve the current reader type.
	 *
	 * @return
	 */
	private LKReaderType currentReaderType() {
		LKReaderType currentReaderType = LKReaderType.NO_ISSUE_READER;
		if (document != null && document.getIssue() != null && readerFragment != null) {
			if (readerFragment instanceof LKPDFReaderFragment)
				currentReaderType = LKReaderType.PDF_READER;
			else if (readerFragment instanceof LKSmartReaderFragment)
				currentReaderType = LKReaderType.SMART_READER;
		}
		return currentReaderType;
	}

	/**
	 * Create the Issue Download.
	 *
	 */
	private LKIssueDownload createIssueDownload() {
		LKIssueDownload issueDownload = null;
		if (issueId != 0 || publicationId != 0) {
			// Start dowload of resources
			issueDownload = IssueDownloadManager.Companion.getInstance().getOrCreateDownload(issueId, publicationId, this);
			issueDownload.priority = LKIssueDownload.Priority.PRIORITY_FIRST;
		}
		return issueDownload;
	}

	/**
	 * Launch the reader on a specific page.
	 *
	 * @param aContext The context in which this new reader (Activity) will be
	 *                 created.
	 * @param issue    LKIssue to open.
	 */
    public static void launch(Context aContext, @Nullable LKIssue issue, int page, LKReaderDocument.ReaderMode readerMode) {

		// Track the reading when the issue qualifies for it
		if (ReaderHistoryManager.getInstance().isFirstReading(issue.issueId, issue.publicationId))
			Tracker.INSTANCE.trackEvent("IssueOpened", IssueEvents.INSTANCE.issueProperties(issue));

		Intent launchIntent = new FlaggedIntent(aContext, LKReaderActivity.class);
		launchIntent.setAction(Intent.ACTION_VIEW);

		Bundle bundle = new Bundle();
		bundle.putInt("publicationId", issue.publicationId);
		bundle.putInt("issueId", issue.issueId);
		bundle.putBoolean("isPurchased", issue.isPurchased);
		bundle.putBoolean("isFree", issue.isFree);
		bundle.putBoolean("hasArticles", issue.hasArticles);
		bundle.putSerializable("READER_MODE", readerMode);

		String interface_type;
		String issueTitle = issue.title != null ? issue.title : "";

		interface_type = issue.isFree
				? "Reader_FREE_%d_%s" : "Reader_%d_%s";
		String.format(interface_type, issue.issueId, issueTitle);

		// A page below 0 adds no "page" extra.
		if (page > -1) {
			launchIntent.putExtra("page", page);
		}

		launchIntent.putExtras(bundle);

		((Activity) aContext).startActivityForResult(launchIntent, 177);
		// The exact class is compared, so subclasses of RootActivity or IssuePageActivity take the
		// BaseActivity branch.
		if (aContext.getClass() == RootActivity.class)
			((LKFragmentActivity) aContext).overridePendingTransition(R.anim.slide_up_in, R.anim.no_animation);
		else if (aContext.getClass() == IssuePageActivity.class)
			((IssuePageActivity) aContext).overridePendingTransition(R.anim.slide_up_in, R.anim.no_animation);
		else
			((BaseActivity) aContext).overridePendingTransition(R.anim.slide_up_in, R.anim.no_animation);

	}

	@Override
	public void onColumnsLoaded(LKIssueDownload issueDownload, Map<Integer, ArrayList<LKColumnBlock>> columnBlocks) {
		// Columns that arrive before the document exists are not kept.
		if (document != null) {
			document.setColumnBlocks(columnBlocks);
			if ((readerFragment != null) && (readerFragment instanceof LKPDFReaderFragment)) {
				((LKPDFReaderFragment) readerFragment).updateColumnBlocks(columnBlocks);
			}
		}
	}

	@Override
	public void onPageLoaded(LKIssueDownload issueDownload, ImageInfo tocMeta, LKIssue serverIssue) {
		// When the page callback carries an issue, the issue is opened first so the document check
		// below can pass on the same call.
		if (serverIssue != null) {
			openIssue(serverIssue);
		}
		if (document != null) {
			if ((readerFragment != null)) {
				if (readerFragment instanceof LKPDFReaderFragment) {
					((LKPDFReaderFragment) readerFragment).onPageSelected(tocMeta);
				}
			}
		}
	}

	@Override
	public void onIssueLoaded(LKIssueDownload issueDownload, LKIssue serverIssue) {
		openIssue(serverIssue);
	}

	@Override
	public void onArticlesLoaded(LKIssueDownload issueDownload, ArrayList<LKArticle> articles, LKIssue issueToUpdate) {

		// The issue is opened before the articles are stored because articles are only kept when a
		// document exists. If the document is still null here, these articles are dropped.
		if (issueToUpdate != null) {
			openIssue(issueToUpdate);
		}

		if (document != null) {
			// Add the empty cover article at the start of the list.
			articles.add(0, new LKArticle());
			document.setArticles(articles);

			if ((readerFragment != null)) {
				if (readerFragment instanceof LKSmartReaderFragment) {
					((LKSmartReaderFragment) readerFragment).onArticlesLoaded();
				}
			}
			// Articles loaded
			if (AppConfigurator.Companion.getBuildType() == AppConfigurator.BuildType.DEBUG) {
				long mSecDuration = java.util.Calendar.getInstance().getTime().getTime() - readerStartTime.getTime();

				ToastUtils.INSTANCE.showToast(String.format("%d Articles loaded in %d mSec", (articles.size() - 1), mSecDuration));
			}
		}

		// For article update the readerFragment is already here
		if (readerFragment != null) {
			topBar.updateForPage(readerFragment.getCurrentIndex());
		}

		showSmartTutorial();
		updatePdfTutorial();
	}

	// Create the document and the reader fragment for the downloaded issue
	private void openIssue(LKIssue serverIssue) {
		// Several download callbacks (page, issue, articles, state change) can each deliver an
		// issue, so only the first call builds the document and the fragment. Later calls are
		// logged and ignored, which means a newer issue object does not replace the one already
		// shown.
		if (document != null) {
			Logger.logMessage("issueDownloadDidGetIssue while already handling a document and UI");
			return;
		}

		int orientation = getResources().getConfiguration().orientation;
		document = new LKReaderDocument(serverIssue, orientation, readerMode);

		// Select the default reader
		LKReaderType mReaderType = ReaderHistoryManager.getInstance().getReaderType(serverIssue.issueId, serverIssue.hasArticles);

		// Init topBar document and style
		topBar.setDocument(document);
		topBar.setReaderStyle(mReaderType == LKReaderType.SMART_READER
				? LKReaderStyle.WhiteReader : LKReaderStyle.blackReader);
		// -1 is the "no page yet" index also given to the new fragment.
		topBar.updateForPage(defaultPage);

        LKReaderFragment mReaderFragment =
                (mReaderType == LKReaderType.SMART_READER)
                        ? LKSmartReaderFragment.newInstance(defaultPage, false, showTopBar)
                        : LKPDFReaderFragment.newInstance(defaultPage, showTopBar);

		// The field is assigned before the top bar reads the current index and before the document
		// is set, since the later steps go through readerFragment.
		readerFragment = mReaderFragment;

		topBar.updateForPage(readerFragment.getCurrentIndex());

		// Set the document on the reader
        readerFragment.setReaderDocument(document);

		getSupportFragmentManager().beginTransaction()
				.add(R.id.fragment_container, mReaderFragment, "READER_FRAGMENT")
				.commitAllowingStateLoss();
		getSupportFragmentManager().executePendingTransactions();

		// Once a reader exists, the loading text is hidden and the container turns black whatever
		// the reader type.
		loadingText.setVisibility(View.GONE);
		fragmentContainer.setBackgroundColor(getResources().getColor(R.color.content_black));

		// Track issue display
		try {
			// Tracking failures are recorded and swallowed so that opening the issue never fails
			// because of analytics.
			ReadingAnalytics.trackPageView(document, readerFragment.getCurrentIndex());
		} catch (Exception e) {
			e.printStackTrace();
			CrashlyticsLogger.INSTANCE.recordException(e);
		}

		// Track the reading
		new HashMap<>();
		// A null reader mode (no "READER_MODE" extra) counts as a limited reading, just as in
		// isFullReaderMode.
		if (readerMode == LKReaderDocument.ReaderMode.READER_MODE_FULL)
			ReadingAnalytics.trackFullReading(serverIssue);
		else
			ReadingAnalytics.trackLimitedReading(serverIssue);
	}


	@Override
	public void onFailed(LKIssueDownload issueDownload, LKError error) {
		// 1010 shows the connection error only while the download is not Completed, so a failure
		// after completion shows nothing. 1001 shows the storage error, and every other code shows
		// the generic error with retry.
		switch (error.code) {
			case LKError.NO_INTERNET_CONNECTION:
				if (issueDownload.getState() != LKIssueDownloadState.Completed) {
					showConnectionError();
				}
				break;
			case LKError.NOT_ENOUGH_SPACE:
				showStorageError();
				break;
			default:
				showLoadError();
		}
	}

	@Override
	public void onArticlesFailed(LKIssueDownload issueDownload, LKError error) {
		if (AppConfigurator.Companion.getBuildType() == AppConfigurator.BuildType.DEBUG)
			ToastUtils.INSTANCE.showToast("Articles loading failed: " + error.getMessage());

		// Open pdf view on error
		switchToPdfReader();
	}

	@Override
	public void onProgress(LKIssueDownload issueDownload, float percentComplete) {

	}

	@Override
	public void onPageFailed(LKIssueDownload issueDownload, ImageInfo tocMeta, LKError error) {
		Logger.logError(error);
	}

	@Override
	public void onStateChanged(LKIssueDownload issueDownload, LKIssueDownloadState downloadState, LKIssue issueToUpdate) {

		if (issueToUpdate != null) {
			openIssue(issueToUpdate);
		}
	}

	@Override
	public void onColumnsFailed(LKIssueDownload issueDownload, LKError error) {
		if (AppConfigurator.Companion.getBuildType() == AppConfigurator.BuildType.DEBUG && LKUserPreferences.isColumnsDebugEnabled())
			ToastUtils.INSTANCE.showToast("Columns loading failed: " + error.getMessage());
	}

	@Override
	public void onCompleted(LKIssueDownload issueDownload) {

	}

	protected boolean isOfflineBannerEnabled() {
		return false;
	}

	/**
	 * Open the smart reader on the given article, or on the cover when no
	 * article is found.
	 *
	 * @param article LKArticle
	 */
	@Override
	public void openArticle(@Nullable LKArticleInterface article, boolean singleArticleMode) {
		this.singleArticleMode = singleArticleMode;

		// Stays -1 when no article is given or the articles are not loaded yet; the smart reader
		// receives -1 in that case.
		int firstArticleIndex = -1;

		// Clicked article in a list ?
		if (article != null && document.getArticles() != null && !document.getArticles().isEmpty()) {
			// Look for its position
			firstArticleIndex = document.getArticleIndex((LKArticle) article);
		}

		// A smart reader is created only when none is shown; an existing smart reader just moves
		// to the article.
		if(readerFragment == null || !(readerFragment instanceof LKSmartReaderFragment)) {
			LKReaderFragment mReaderFragment = null;
			mReaderFragment = LKSmartReaderFragment.newInstance(firstArticleIndex, true, showTopBar);
			mReaderFragment.setReaderDocument(document);
			switchReaderFragment(mReaderFragment);
		} else {
			((LKSmartReaderFragment) readerFragment).showArticle(firstArticleIndex, true);
		}
	}

	/**
	 * Open a reader on a specific page.
	 *
	 * @param page
	 */
	private void showPdfPage(int page) {
		if (currentReaderType() == LKReaderType.PDF_READER)
			((LKPDFReaderFragment) readerFragment).goToPage(page);
		else {
			LKPDFReaderFragment pdfReaderFragment = LKPDFReaderFragment.newInstance(page, showTopBar);
			pdfReaderFragment.setReaderDocument(document);
			switchReaderFragment(pdfReaderFragment);
		}
	}

	// utils

	private void switchReaderFragment(final LKReaderFragment newReaderFragment) {

		if(newReaderFragment == null)
			return;

		// Do not allow to replace a reader fragment with the same kind
		if(readerFragment != null && readerFragment.getClass() == newReaderFragment.getClass())
			return;

		// Update reader style
		topBar.setReaderStyle(newReaderFragment instanceof LKSmartReaderFragment
				? LKReaderStyle.WhiteReader : LKReaderStyle.blackReader);
		topBar.updateForPage(newReaderFragment.getCurrentIndex());

        if (newReaderFragment instanceof LKPDFReaderFragment) {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.no_animation,
                            R.anim.slide_down_out)
                    .replace(R.id.fragment_container, newReaderFragment, "READER_FRAGMENT")
                    .commit();
        }
        else {
			getSupportFragmentManager().beginTransaction()
					.setCustomAnimations(R.anim.slide_up_in,
							R.anim.no_animation)
					.replace(R.id.fragment_container, newReaderFragment, "READER_FRAGMENT")
					.commit();
        }

		// Update UI
		readerFragment = newReaderFragment;
	}

	// Reader events

	public void onCloseRequested() {
		finish();
	}

	@Override
	public void finish() {
		Intent mIntent = new Intent();
		// The caller learns through "ShowPopinRanking" whether the reading was in full mode.
		mIntent.putExtra("ShowPopinRanking", isFullReaderMode());

		setResult(Activity.RESULT_OK, mIntent);

		super.finish();

		// Called after super.finish() so the reader slides down as it closes.
		overridePendingTransition(R.anim.no_animation, R.anim.slide_down_out);
	}

	/**
	 * Switch to the PDF reader on the page of the current article.
	 * Does nothing if the PDF reader is already shown.
	 */
	public void switchToPdfReader() {
		if (readerFragment instanceof LKPDFReaderFragment) {
			return;
		}

		// -1 is used when there is no document or reader to map to a page.
		int idx = -1;
		if (document != null && readerFragment != null) {
			idx = document.getArticleStartPage(readerFragment.getCurrentIndex());
		}

		showPdfPage(idx);
	}

	@Override
	public void onPageChanged(int page) {

		// Page changes reported by the smart reader do not update the top bar or the tutorials
		// here.
		if (readerFragment instanceof LKSmartReaderFragment)
			return;
		if (readerFragment != null)
			topBar.updateForPage(readerFragment.getCurrentIndex());

		showSmartTutorial();
		updatePdfTutorial();
	}

	// ReaderActions: the article pages (LKArticlePageFragment) ask the reader to show, hide or toggle its bars.
	@Override
	public void toggleControls() {
		toggleToolbars();
	}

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

	public void startFragmentPlayback() {
		readerFragment.onReaderShown();
	}

	public void stopFragmentPlayback() {
		readerFragment.onReaderHidden();
	}

	@Override
	public void onReaderResumed() {
		if (readerFragment != null && topBar != null) {
			// Update reader style
			topBar.setReaderStyle(currentReaderStyle());
			topBar.updateForPage(readerFragment.getCurrentIndex());
		}
	}

	public void onReaderPrepared() {
		// An exact class match, so subclasses of the smart reader are not notified.
		if (readerFragment.getClass() == LKSmartReaderFragment.class)
			readerFragment.onReaderPrepared();
	}


	public void onToolbarVisibilityChanged(boolean aVisible) {
		readerFragment.onToolbarVisibilityChanged(aVisible);
	}

	@Override
	public void onToolbarsToggled(boolean showTopBar) {

		this.showTopBar = showTopBar;

		topBar.setTopBarVisible(showTopBar);
	}

	public void onThumbsToggled(boolean aVisible) {
		if (readerFragment.getClass() == LKSmartReaderFragment.class) {
			if (aVisible)
				((LKSmartReaderFragment) readerFragment).hideThumbs();
			else
				((LKSmartReaderFragment) readerFragment).showThumbs();
		}
	}

	@Override
	public void onUserChanged(LKUser mUser) {
		// no-op
	}

	@Override
	public void onNetworkError(LKNetworkError error) {
		// no-op
	}

	@Override
	public void onAuthRequired() {
		// no-op
	}

	@Override
	public void onDeviceCheckDone() {
		// no-op
	}

	@Override
	protected void onActivityResult(int aRequestCode, int aResultCode, Intent aIntent) {
		super.onActivityResult(aRequestCode, aResultCode, aIntent);
		// A summary result carries the chosen article, which is opened in whichever reader is
		// current.
		if (aRequestCode == LKReaderSummaryActivity.requestCode) {
			if (aResultCode == RESULT_OK) {
				LKArticle lkArticle = (LKArticle) aIntent.getSerializableExtra(LKReaderSummaryActivity.articleKeyExtra);
				switch (currentReaderType()) {
					case SMART_READER:
						openArticle(lkArticle, false);
						break;
					case PDF_READER:
						int page = document.getArticleStartIndex(lkArticle);
						showPdfPage(page);
						break;
					default:
						break;
				}
			}
		} else if (aRequestCode == 951) {
			// Request code 951 belongs to the reader fragment and is passed on unchanged.
			readerFragment.onActivityResult(aRequestCode, aResultCode, aIntent);
		}
	}


	@Override
	public void onArticleSelected(AlertDialogBuilder articleDialog, LKArticle selectedArticle) {
		String articlePhraseCard, articleButtonCard;

		// Position of the article in the page list, starting at 1
		int userArticleIdx = 1;
		boolean foundArticle = false;

		// Process list iteration
		for (LKArticle article : document.getArticlesForPage(readerFragment.getCurrentIndex())) {
			if (article != null && article.equals(selectedArticle)) {
				foundArticle = true;
				break;
			}
			userArticleIdx++;
		}
		if (foundArticle) {
			articlePhraseCard = String.format("PDF_To_Smart_Choose_Article_%s", userArticleIdx);
			articleButtonCard = String.format("Click_Button_Article_%s_Smart_Reader_ON", userArticleIdx);
		}

		// This will navigate to the smart reader of an article
		openArticle(selectedArticle, false);

		// Close the dialog (if any) after all this
		if (articleDialog != null && articleDialog.currentDialog != null && articleDialog.currentDialog.isShowing()) {
			// The dialog is null when the selection comes from the phone list fragment through
			// openArticleFromList.
			articleDialog.currentDialog.dismiss();
		}
	}

	// helper functions

	public void openArticleAtCurrentPage() {
		// After articles load, the list always has at least the cover entry at index 0.
		if (document != null && document.getArticles() != null && document.getArticles().size() >= 1) {
			// Articles of the current page
			ArrayList<LKArticle> articles = document.getArticlesForPage(readerFragment.getCurrentIndex());
			// If there is a list of articles in the current page open an alert dialog to choose which article to open
			if (articles != null && articles.size() > 0) {
				if (articles.size() > 1) {
					// Multiple articles on same page, choose one
					showArticleListDialog(articles);
				} else
					// Open the only article available in the smart reader
					openArticle(articles.get(0), false);
			} else {
				// On a page other than the cover, show the next article alert
				if (readerFragment.getCurrentIndex() != 0)
					showNextArticleDialog();
					// Otherwise, on the cover, open the smart reader with the first article
				else
					openArticle((LKArticleInterface) document.getArticles().get(0), false);
			}
			return;
		}

		// Without articles, a completed download opens the cover with a toast, while a download
		// still running shows the "not yet" dialog.
		if (issueDownload.getState() == LKIssueDownloadState.Completed) {
			showArticleNotReadyToast();
			openArticle(new LKArticle(), false);
		} else
			// If there are no articles and the state isn't completed the user can't read any articles
			// and we inform him via an alert dialog
			showArticleNotYetDialog();
	}

	// When we are on the pdf view and there are articles on other pages than the current
	private void showNextArticleDialog() {
		AlertDialog.Builder alert = new AlertDialogBuilder(this);
		alert.setTitle(getString(R.string.no_article_in_current_page));
		alert.setMessage(getString(R.string.article_in_next_page));
		alert.setPositiveButton(getString(R.string.see_next_article), (dialog, which) -> LKReaderActivity.this.openNextArticle(dialog, which));
		alert.setOnDismissListener(dismissListener);
		alert.show();
	}

	// Open the smart reader on the next article
	private void openNextArticle(DialogInterface dialog, int which) {
		// Opens in single article mode, unlike the other article openings.
		int page = readerFragment.getCurrentIndex();
		LKArticleInterface nextArticle = null;
		// Index 0 is the cover entry, so the search starts at the first real article.
		for (int i = 1; i < document.getArticles().size(); i++) {
			LKArticle article = document.getArticles().get(i);
			if (article != null && document.getArticleStartIndex(article) > page) {
				nextArticle = article;
				break;
			}
		}
		openArticle(nextArticle, true);
	}

	@SuppressLint("SourceLockedOrientationActivity")
	private void showSmartTutorial() {
		// Assumes the document exists; both callers run after the issue is opened or while a
		// reader is shown.
		if (document != null && document.getIssue().hasArticles) {
			if (!LKUserPreferences.isTutoReaderSeen() && (document.getIssue().isPurchased || document.getIssue().isFree) && readerFragment != null && readerFragment instanceof LKPDFReaderFragment) {
				// On phones, the activity is locked to portrait before the tutorial opens.
				if (DeviceUtils.INSTANCE.isPhone())
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				startActivity(new FlaggedIntent(this, CNTutoReaderActivity.class));
				overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
			}
		}
	}

	private void updatePdfTutorial() {
		if (readerFragment != null && readerFragment instanceof LKPDFReaderFragment) {
			ArrayList<LKArticle> articles = document.getArticlesForPage(readerFragment.getCurrentIndex());
			// PDF reader FAB tutorial
			if (!pdfFabTutorialSeen) {
				// Show it once, if the page has articles and the issue is owned
				if (articles != null && articles.size() > 0 && (document.getIssue().isPurchased || document.getIssue().isFree)) {
					((LKPDFReaderFragment) readerFragment).refreshSmartFab();
					// The flag is kept across recreation through the instance state key
					// "PDF_READER_FAB_TUTORIAL_SEEN", so the tutorial shows at most once per
					// activity.
					pdfFabTutorialSeen = true;
				}
			} else
				((LKPDFReaderFragment) readerFragment).refreshSmartFab();
		}
	}

	// When there are no articles
	private void showArticleNotYetDialog() {
		AlertDialog.Builder alertBuilder = new ArticleListDialogBuilder(this);
		alertBuilder.setTitle(getString(R.string.article_not_yet));
		alertBuilder.setMessage(getString(R.string.article_not_yet_description));
		alertBuilder.setNegativeButton(getString(R.string.common_button_close), null);
		alertBuilder.setPositiveButton(getString(R.string.goto_cover), (dialog, which) -> LKReaderActivity.this.openCoverArticle(dialog, which));
		alertBuilder.setOnDismissListener(dismissListener);
		alertBuilder.show();
	}

	//Opening the cover of the smart reader
	private void openCoverArticle(DialogInterface dialog, int which) {
		openArticle(new LKArticle(), false);
	}

	// Let the user choose between several articles of the same page
	private void showArticleListDialog(ArrayList<LKArticle> articleList) {
		// The list is only offered for two or more articles; single articles open directly.
		if(articleList == null || articleList.size() < 2)
			return;
		// Tablets get a dialog at 60% width, and phones get a dialog fragment.
		if(!DeviceUtils.INSTANCE.isPhone()) {
			ArticleListDialogBuilder alertBuilder = new ArticleListDialogBuilder(this);
			alertBuilder.setTitle(null);
			alertBuilder.setArticles(articleList);
			alertBuilder.setNegativeButton(getString(R.string.common_button_close), null);
			alertBuilder.setOnDismissListener(dismissListener);
			alertBuilder.setWidthRatio(0.6F);
			alertBuilder.configureDialog(alertBuilder.show());
		} else {
			CNArticleListDialogFragment dialogFragment = CNArticleListDialogFragment.Companion.newInstance(articleList, article -> openArticleFromList(article), dismissListener);
			dialogFragment.show(getSupportFragmentManager(), "articles_dialog");
		}
	}

	// Tell the user that the articles are not ready yet
	private void showArticleNotReadyToast() {
		Toast.makeText(this, getResources().getString(R.string.article_not_ready), Toast.LENGTH_LONG).show();
	}

	/**
	 * Returns Unit because it is called from a Kotlin function type.
	 */
	private Unit openArticleFromList(LKArticle article) {
		onArticleSelected(null, article);
		return Unit.INSTANCE;
	}

	// Handling loading errors
	private void showLoadError() {
		AlertDialog.Builder alert = new AlertDialogBuilder(this);
		alert.setTitle(getString(R.string.error_popup_title));
		alert.setMessage(getString(R.string.library_error_generic));
		alert.setCancelable(true);
		alert.setPositiveButton(getString(R.string.reader_retry_button), (dialog, which) -> LKReaderActivity.this.retryIssueDownload(dialog, which));

		// If we already open the document, we only hide the error to display it.
		// Otherwise the only way is to close the reader
		if (document == null) {
			// With no document open, dismissing the error closes the reader, since nothing could
			// be shown. With a document, the error is only hidden.
			alert.setNegativeButton(getResources().getString(R.string.OK), (dialog, which) -> LKReaderActivity.this.closeReaderOnError(dialog, which));
		} else
			alert.setNegativeButton(getResources().getString(R.string.OK), (dialog, which) -> LKReaderActivity.ignoreLoadErrorOk(dialog, which));

		alert.show();
	}

	/**
	 * Restarts the same download object, and nothing happens if none was created.
	 */
	private void retryIssueDownload(DialogInterface dialog, int which) {
		LKIssueDownload dl = issueDownload;

		if (dl != null) {
			IssueDownloadManager.Companion.getInstance().startDownload(dl);
		}
	}

	private void closeReaderOnError(DialogInterface dialog, int which) {
		finish();
	}

	/**
	 * Ignore load error Ok button
	 *
	 * @param dialogInterface
	 * @param i               which button hit
	 */
	private static void ignoreLoadErrorOk(DialogInterface dialogInterface, int i) {
		// User dismissed it
	}

	// Handling not enough storage errors
	private void showStorageError() {
		AlertDialog.Builder alert = new AlertDialogBuilder(this);
		alert.setTitle(getString(R.string.error_popup_title));
		alert.setMessage(getString(R.string.library_error_not_enough_space));
		alert.setNegativeButton(getString(R.string.reader_close_button), (dialog, which) -> LKReaderActivity.ignoreStorageErrorOk(dialog, which));
		alert.show();
	}

	/**
	 * Ignore storage error Ok button
	 *
	 * @param dialogInterface
	 * @param i               which button hit
	 */
	private static void ignoreStorageErrorOk(DialogInterface dialogInterface, int i) {
		// User hit the button
	}

	// Handling connection errors
	private void showConnectionError() {
		AlertDialog.Builder alert = new AlertDialogBuilder(this);
		alert.setTitle(getString(R.string.error_popup_title));
		alert.setMessage(getString(R.string.library_error_not_connected));
		alert.setCancelable(true);
		alert.setPositiveButton(getString(R.string.reader_retry_button), (dialog, which) -> LKReaderActivity.this.retryConnection(dialog, which));

		if (document == null) {
			alert.setNegativeButton(getResources().getString(R.string.OK), (dialog, which) -> LKReaderActivity.this.finishAfterNotConnected(dialog, which));
		} else
			alert.setNegativeButton(getResources().getString(R.string.OK), (dialog, which) -> LKReaderActivity.ignoreNotConnectedOk(dialog, which));
		alert.show();
	}

	/**
	 * Not connected (connection lost) and reader opened
	 *
	 * @param dialogInterface
	 * @param i               which button hit
	 */
	private static void ignoreNotConnectedOk(DialogInterface dialogInterface, int i) {

	}

	/**
	 * Called when a connection error occurs on an Alert Dialog: Reconnect.
	 *
	 */
	private void retryConnection(DialogInterface dialog, int which) {
		LKIssueDownload dl = issueDownload;

		if (dl != null) {
			IssueDownloadManager.Companion.getInstance().startDownload(dl);
		}
	}

	/**
	 * Finish the activity
	 *
	 * @param dialogInterface
	 * @param i               which button hit
	 */
	private void finishAfterNotConnected(DialogInterface dialogInterface, int i) {
		finish();
	}

	/**
	 * Handle no history error.
	 */
	private void showNoHistoryError() {
		AlertDialog.Builder alert = new AlertDialogBuilder(this);
		alert.setTitle(getString(R.string.reader_oops_title));
		alert.setMessage(getString(R.string.reader_no_history_message));
		alert.setNegativeButton(getString(R.string.reader_back_to_menu_button), (dialog, which) -> LKReaderActivity.this.finishAfterNoHistory(dialog, which));
		alert.setOnCancelListener(dialogInterface -> LKReaderActivity.this.finishOnNoHistoryDismiss(dialogInterface));
		alert.show();
	}

	/**
	 * User has pressed no issue error's "back to menu".
	 *
	 * @param arguments not used
	 */
	private void finishAfterNoHistory(DialogInterface arguments, int buttonIndex) {
		finish();
	}

	// When the user cancels the no history dialog we finish the activity
	private void finishOnNoHistoryDismiss(DialogInterface dialogInterface) {
		finish();
	}

	/**
	 * Reset timer for new one
	 */
	private void resetTimer() {
		// A cancelled Timer cannot schedule tasks again, so a new one replaces it after the queue
		// is purged.
		timer.cancel();
		timer.purge();
		timer = new Timer();
	}


}

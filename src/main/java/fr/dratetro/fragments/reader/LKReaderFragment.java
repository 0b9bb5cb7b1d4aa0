package fr.dratetro.fragments.reader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProvider;

import app.crashlytics.CrashlyticsLogger;
import app.mapper.ModelMappers;
import app.navigation4.OfferNavigator;
import app.tracking.UrlTrackerQueue;
import app.tracking.UrlTracking;

import co.belrovel.android.domain.handlers.UserIssuesLibraryHandler;
import co.belrovel.android.model.OfferContextType;
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl;
import co.belrovel.android.models.Issue;
import co.belrovel.android.models.IssueReading;
import co.belrovel.android.reader.bottomnavigation.LKArticleBottomNavigationView;

import fr.dratetro.R;
import fr.dratetro.activity.AlertDialogBuilder;
import fr.dratetro.fragments.reader.pdf.LKPDFReaderFragment;
import fr.dratetro.fragments.reader.smart.LKSmartReaderFragment;
import fr.dratetro.model.LKIssue;
import fr.dratetro.model.article.LKArticle;
import fr.dratetro.reader.model.LKReaderDocument;
import fr.dratetro.utils.DeviceUtils;
import fr.dratetro.utils.ToastUtils;

import history.ReadingHistory;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import listeners.IssueListListener;
import logging.Logger;

/**
 * Abstract base class that defines shared implementations for the different reader implementations.
 */
public abstract class LKReaderFragment extends ReaderBaseFragment implements IssueListListener {
    /**
     * Argument keys read in onCreate. Callers must use these names when building the fragment's
     * arguments.
     */
    public static String currentIndexKey = "currentIndex";
    public static String thumbsKey = "thumbskey";
    public static String withDelayKey = "withDelay";

    private long startTime;


    private LKReaderViewModel viewModel;

    @Inject
    UserHandlerImpl userHandler;

    @Inject
    UserIssuesLibraryHandler issuesLibraryHandler;

    @Inject
    OfferNavigator offersHandler;

    /**
     * Compared with the request code in onActivityResult. A matching result lets the offers page
     * be opened again.
     */
    public static int requestCode = 301;

    /**
     * Defines how LKReader can respond to being interacted with.
     */
    public interface LKReaderListener {
        void onToolbarsToggled(boolean hidden);

        void onReaderResumed();

        void onPageChanged(int page);
    }

    /**
     * Defines what type the current page is; a cover or an article.
     */
    public enum PageType {
        isCover, isArticle
    }

    protected LKReaderDocument readerDocument;
    protected WeakReference<LKReaderListener> listener;
    /**
     * -999 marks "no page shown yet". After the first setCurrentPage it keeps that first page.
     */
    private int lastPage = -999; // first page shown, -999 until one is set

    protected PageType pageType;
    /**
     * index of the selected page
     */
    private int currentIndex = -1;
    /**
     * whether the user has moved to another page than the first one shown
     */
    protected boolean pageTurned = false;

    /**
     * whether the toolbars are current hidden or not
     */
    protected boolean toolbarsHidden = false;
    protected boolean offersShown = false;
    protected ViewGroup overlayView;
    protected LKArticleBottomNavigationView bottomNavigation;
    /**
     * max page the user has reached
     */
    private int maxPage = 0;
    protected AlertDialog dialog;

    public abstract void releaseResources();

    public abstract void onReaderClosed();

    public abstract void onReaderPrepared();

    /**
     * Tracks the page turn of the current issue
     */
    private void trackPageTurned() {
        if (getReaderDocument() == null) {
            return;
        }

        // The toast appears only when openIssue reports true for this issue id.
        if (viewModel.openIssue(getReaderDocument().getIssueId())) {
            ToastUtils.INSTANCE.showToast("IsPageTurned issueId " + getReaderDocument().getIssueId());
        }
    }

    /**
     * Tracks the reading time on native
     */
    private void trackReadingTime() {
        if (getReaderDocument() == null || getReaderDocument().getIssue() == null || getReaderDocument().getIssue().trackings == null || getReaderDocument().getIssue().trackings.isEmpty()) {
            return;
        }

        // The time spent in seconds by the user on the current issue
        int timeSpent = (int) (System.currentTimeMillis() - startTime) / 1000;

        // Iterate each tracking to see if a tracking must be send
        for (UrlTracking tracking : getReaderDocument().getIssue().trackings) {
            // A null duration counts as 0, so that tracking is sent once at least one whole second
            // has passed. Matching trackings are sent again on every pause.
            final long duration = tracking.getDelay() == null ? 0 : tracking.getDelay();
            if (timeSpent > duration)
                UrlTrackerQueue.INSTANCE.track(tracking);
        }
    }

    /**
     * Enables extending classes to set the page type and any relevant variables required when the page changes.
     */
    public void setCurrentPage(int page) {
        /**
         * the first page shown is remembered, any other page afterwards marks a page turn
         */
        if (this.lastPage != -999 && this.lastPage != page) {
            // lastPage is not updated here, so it stays on the first page shown. Example: pages 0,
            // 0, 3 give pageTurned true only at 3. Going back to 0 afterwards does not clear it.
            this.pageTurned = true;
        } else
            this.lastPage = page;

        if (this instanceof LKPDFReaderFragment) {
            // In PDF mode the position is mapped to its first page, then to that page's index.
            // That index is stored instead of the raw position.
            int start = getReaderDocument().getPagesForSpread(page).get(0), hub = getReaderDocument().getDisplayIndex(start);
            updatePageIndex(hub);
            ((LKPDFReaderFragment) this).updateSmartFabVisibility(hub);
        } else
            updatePageIndex(page);
        /**
         * if selected page is above 0 then pageType is article else cover
         */
        if (page > 0)
            pageType = PageType.isArticle;
        else
            pageType = PageType.isCover;

        if (listener != null && listener.get() != null)
            listener.get().onPageChanged(page);

        // Page 0 is the cover and is never reported as a page turn.
        if (page > 0)
            trackPageTurned();
    }

    /**
     * Propagates a call up to the currently attached activity to indicate that user interactions with the reader component should toggle its visibility.
     */
    public void toggleToolbars() {
        if (this.toolbarsHidden) {
            showToolbars();
        } else {
            hideToolbars();
        }
    }

    /**
     * Leaving this empty means Close only dismisses the dialog.
     */
    private static void ignoreDialogClick(DialogInterface dialog, int which) {
        /**
         * Do nothing
         */
    }

    private void saveIssueStart() {
        if (getReaderDocument() == null || getReaderDocument().getIssue() == null)
            return;

        LKIssue issue = getReaderDocument().getIssue();
        // startTime is the moment the fragment was created, so each pause reports the same start.
        viewModel.reportConsumedIssue(issue.issueId, issue.publicationId, startTime);
    }

    public void saveReadingProgress() {
        if (readerDocument == null)
            return;

        LKArticle article;
        // The slug stays empty when the index is out of range or no article sits at it.
        String slug = "";
        if (readerDocument.getArticles() != null && getCurrentIndex() > -1 && getCurrentIndex() < readerDocument.getArticles().size()) {
            article = readerDocument.getArticles().get(getCurrentIndex());
            if (article != null) {
                slug = article.getHashKey();
            }
        }
        int pageNumber = readerDocument.getPageNumber(getCurrentIndex());
        // Progress is saved only for purchased or free issues. A failure is logged and reported
        // but never reaches the caller.
        if (readerDocument.getIssue() != null && (readerDocument.getIssue().isPurchased || readerDocument.getIssue().isFree)) {
            try {
                Issue issue = ModelMappers.toIssue(readerDocument.getIssue());
                IssueReading newReading = new IssueReading(issue, pageNumber, maxPage, null, slug);
                viewModel.saveIssueReading(newReading);
                ReadingHistory.getInstance().add(readerDocument.getIssueId());
            } catch (Exception e) {
                Logger.error(e);
                CrashlyticsLogger.INSTANCE.recordException(e);
            }
        }
    }

    /**
     * Updates the position of the current page and tracks the User as having reached a new page.
     */
    public void updatePageIndex(int newIndex) {

        // The index is stored even when there is no document yet. An index of -1 leaves maxPage
        // alone.
        this.currentIndex = newIndex;
        if (readerDocument == null || newIndex == -1)
            return;

        // maxPage only grows. The smart reader counts an article's start page, the PDF reader the
        // page number at the index.
        if (this instanceof LKSmartReaderFragment) {
            if (readerDocument.getArticles() != null)
                maxPage = Math.max(readerDocument.getArticles().get(newIndex).startPage, maxPage);
        } else if (this instanceof LKPDFReaderFragment) {
            maxPage = Math.max(readerDocument.getPageNumber(newIndex), maxPage);
        }

    }

    public int getCurrentIndex() {
        return this.currentIndex;
    }

    public LKReaderDocument getReaderDocument() {
        return readerDocument;
    }

    public void setReaderDocument(LKReaderDocument readerDocument) {
        this.readerDocument = readerDocument;
    }


    /**
     * Displays a dialog telling the user that the end of the readable pages has been reached.
     */
    protected void showPurchaseOfferDialog() {
        // The dialog is built once and kept. Later calls reuse it and only show it if it is
        // hidden.
        if (dialog == null) {
            AlertDialog.Builder builder = new AlertDialogBuilder(getActivity());
            builder.setTitle(getString(R.string.reader_purchase_offer_title));
            builder.setMessage(getString(R.string.reader_reached_end_of_pages_message));
            builder.setNegativeButton(getString(R.string.common_button_close), (di, i) -> ignoreDialogClick(di, i));
            dialog = builder.create();
            dialog.show();

        } else
            if (!dialog.isShowing())
                dialog.show();
    }

    /**
     * Hides the toolbars and indicates as much to the currently attached listener, if present.
     */
    protected void hideToolbars() {
        if (toolbarsHidden) {
            return;
        }
        // Hiding the toolbars brings up the bottom navigation and, in PDF mode, the overlay.
        // showToolbars does the reverse.
        toolbarsHidden = true;
        if (listener != null && listener.get() != null)
            listener.get().onToolbarsToggled(toolbarsHidden);
        if (bottomNavigation != null && bottomNavigation.getVisibility() == View.GONE)
            bottomNavigation.show();
        if (overlayView != null && overlayView.getVisibility() != View.VISIBLE)
            if (this instanceof LKPDFReaderFragment) {
                showOverlay();
            }
    }

    /**
     * show the overlay (shown in the pdf issue view)
     */
    protected void showOverlay() {
        if (overlayView == null) {
            return;
        }
        overlayView.setVisibility(View.VISIBLE);
    }

    /**
     * Groups the responsibility of toolbar visibility change in one universal place.
     */
    public void onToolbarVisibilityChanged(boolean shown) {
        if (shown)
            showToolbars();
        else
            hideToolbars();
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(LKReaderViewModel.class);

        // Assumes the fragment was created with arguments. A missing index gives -1, which stores
        // the index but leaves maxPage unchanged.
        updatePageIndex(getArguments().getInt(currentIndexKey, -1));
        toolbarsHidden = getArguments().getBoolean(thumbsKey, false);
        // Phones lock the smart reader to portrait. Every other case follows the user's
        // orientation setting.
        if (DeviceUtils.INSTANCE.isPhone() && this instanceof LKSmartReaderFragment) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        }
        // The reading time in onPause and the start reported by saveIssueStart are measured from
        // this point.
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.requestCode) {
            offersShown = false;
        }
    }

    /**
     * Displays the toolbars, unless they are current already showing, and indicates as much to the currently attached listener, if one is present.
     */
    protected void showToolbars() {
        if (!toolbarsHidden) {
            return;
        }

        toolbarsHidden = false;
        if (listener != null && listener.get() != null)
            listener.get().onToolbarsToggled(toolbarsHidden);
        if (bottomNavigation != null && bottomNavigation.getVisibility() == View.VISIBLE)
            bottomNavigation.animateHide(true);
        if (this instanceof LKPDFReaderFragment)
            hideOverlay();
    }

    /**
     * hide the overlay (shown in the pdf issue view)
     */
    protected void hideOverlay() {
        if (overlayView == null) {
            return;
        }
        overlayView.setVisibility(View.GONE);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (getView() != null) {
            if (nextAnim == R.anim.slide_up_in || nextAnim == R.anim.slide_down_out) {
                ViewCompat.setTranslationZ(getView(), 1f);
            } else {
                ViewCompat.setTranslationZ(getView(), 0f);
            }

        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Subclasses free their reader resources only after the base fragment is destroyed.
        releaseResources();
    }

    public void onReaderHidden() {
    }

    public boolean isPageTurned() {
        return pageTurned;
    }

    public void onReaderShown() {
    }

    @Override
    public void onPageCancel() {
        offersShown = false;
    }

    @Override
    public void onPause() {
        // The start and reading time are reported on every pause, before the base class pauses.
        saveIssueStart();
        trackReadingTime();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (listener != null && listener.get() != null)
            listener.get().onReaderResumed();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Activities that do not implement LKReaderListener leave listener null, and every use
            // checks for that. The weak reference keeps the fragment from holding the activity.
            if (activity instanceof LKReaderListener) {
                listener = new WeakReference<>((LKReaderListener) activity);
            }
        } catch (ClassCastException e) {
            throw new ClassCastException(activity + " must implement LKReaderListener");
        }
    }

    /**
     * Manage the offer page open
     */
    protected void showOffersLight(OfferContextType type) {
        if (offersShown) {
            return;
        }
        // The flag is set only when navigation starts. Later calls return early until onPageCancel or a
        // matching onActivityResult clears it.
        // Navigation starts only while the fragment is attached and its state has not yet been
        // saved.
        if (getActivity() != null && this.isAdded() && !this.isStateSaved()) {
            offersShown = true;
            offersHandler.openOffer(requireActivity(), type);
        }
    }


}

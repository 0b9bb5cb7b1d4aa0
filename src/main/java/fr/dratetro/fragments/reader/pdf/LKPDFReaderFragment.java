/*
 * Shows a paged issue reader with a horizontal strip of page thumbnails in the overlay and an
 * extendable floating button that leads to article reading. Once the document is loaded or the
 * view is created, setupReaderView builds the reader view and its adapter, optionally rebuilds the
 * thumbnails, then jumps to the initial page: the saved last-read page when the current index is
 * -1. Each page shown keeps the thumbnails in step, may offer a purchase on the last page, records
 * the current page and tracks analytics. releaseResources nulls the shared view and adapter
 * fields, so most methods check them before use.
 */
package fr.dratetro.fragments.reader.pdf;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import co.belrovel.android.model.OfferContextType;
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl;

import fr.dratetro.R;
import fr.dratetro.activity.LKReaderActivity;
import fr.dratetro.application.AppConfigurator;
import fr.dratetro.fragments.reader.LKReaderFragment;
import fr.dratetro.model.LKColumnBlock;
import fr.dratetro.reader.model.LKReaderDocument;
import fr.dratetro.reader.view.LKReaderView;
import fr.dratetro.reader.view.LKThumbsView;
import fr.dratetro.utils.LKUserPreferences;
import fr.dratetro.views.extendableFloatingActionButton.CNExtendableFloatingActionButton;
import fr.dratetro.views.extendableFloatingActionButton.ExtendableFabCallbacks;

import java.util.ArrayList;
import java.util.Map;

import javax.inject.Inject;

import kotlin.Unit;

import logging.Logger;

import app.selrotix.ImageInfo;

import storage2.IssueStateStore;

import analytics.ReadingAnalytics;

import ui.ReaderPageAdapter;
import ui.ThumbsAdapter;

public class LKPDFReaderFragment extends LKReaderFragment implements ExtendableFabCallbacks {
  @Inject UserHandlerImpl userHandler;

  private LKReaderView readerView;
  private ReaderPageAdapter pageAdapter;
  private ThumbsAdapter thumbsAdapter;
  private LKThumbsView thumbsView;
  private RelativeLayout readerViewContainer;
  private CNExtendableFloatingActionButton smartFab;

  /**
   * Scrolls the thumbnail strip so the thumb at position sits near its middle, taking the first
   * child's measured width as every thumb's width. In layout mode 2 the offset is half the strip
   * minus a whole thumb, otherwise half the strip minus half a thumb: a 1000px strip with 100px
   * thumbs gives 400 in mode 2 and 450 otherwise. When no child exists yet or its width is still
   * 0, it only logs.
   */
  private void centerThumbAt(int position) {
    if (thumbsView.getChildCount() > 0) {
      int childMeasuredWidth = thumbsView.getChildAt(0).getMeasuredWidth();
      if (childMeasuredWidth > 0) {
        if (getReaderDocument().getLayoutMode() == 2) {
          thumbsView.setSelectionFromOffset(position, (thumbsView.getWidth() / 2) - childMeasuredWidth);
        } else {
          thumbsView.setSelectionFromOffset(position, (thumbsView.getWidth() / 2) - (childMeasuredWidth / 2));
        }
      } else {
        Logger.e("childMeasuredWidth = 0");
      }
    } else {
      Logger.e("childCount = 0");
    }
  }

  /**
   * Replaces any previous reader view with a new one, so it can run again after a rotation.
   * Passing true keeps the existing thumbnails view instead of rebuilding it. Without an attached
   * activity nothing is built.
   */
  private void setupReaderView(boolean changeOrientation) {

    if (getActivity() == null) return;

    readerView =
        new LKReaderView(getActivity()) {

          @Override
          protected void onTap() {
            // Toggles the toolbars; when hiding them, the thumbnails are realigned with the
            // displayed page.
            if (toolbarsHidden) {
              showToolbars();
            } else {
              hideToolbars();
              syncThumbsWithReader();
            }
          }

          @Override
          protected void onPageShown(View nullableView, final int page) {
            // The early return also skips the superclass handling while no document is set.
            if (getReaderDocument() == null) return;

            super.onPageShown(nullableView, page);
            syncThumbsWithReader();
            // Reads the readerView field, which by now holds this new view.
            showOffersAtEnd();
            setCurrentPage(page);
            ReadingAnalytics.trackPageView(readerDocument, page);
          }

          @Override
          protected void onDocumentMotion() {
            if (toolbarsHidden) {
              showToolbars();
            }
          }
        };
    pageAdapter = new ReaderPageAdapter(getActivity(), getReaderDocument());

    readerView.setAdapter(pageAdapter);

    // The thumbnails view is only rebuilt when the orientation did not change
    if (!changeOrientation) {
      setupThumbsView();
    }

    // goToPage needs readerView to be non-null, so this call must come after the assignment above;
    // it runs before the view is attached.
    goToInitialPage();

    // Before onCreateView the container is null, so the view is built but not attached.
    if (readerViewContainer != null) {
      readerViewContainer.removeAllViews();
      readerViewContainer.addView(readerView);
    }
  }

  /**
   * Builds a fresh thumbnail strip whose clicks pass the adapter position to goToPage. The overlay
   * is shown while the toolbars are hidden and gone while they are shown.
   */
  private void setupThumbsView() {
    thumbsView = new LKThumbsView(getActivity());
    thumbsAdapter =
        new ThumbsAdapter(getActivity(), getReaderDocument());
    thumbsView.setAdapter(thumbsAdapter);
    thumbsView.setOrientation(LKThumbsView.Orientation.HORIZONTAL);
    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    thumbsView.setLayoutParams(lp);
    thumbsView.setOnItemClickListener(this::onThumbClicked);
    if (overlayView != null) {
      overlayView.removeAllViews();
      overlayView.addView(thumbsView);
      if (toolbarsHidden) {
        overlayView.setVisibility(View.VISIBLE);
      } else {
        overlayView.setVisibility(View.GONE);
      }
    }
  }

  private void onThumbClicked(AdapterView<?> adapterView, View view, int position, long id) {
    goToPage(position);
  }

  private void syncThumbsAfterLayout() {
    syncThumbsWithReader();
  }

  /**
   * Converts the reader's displayed index into a thumbnail position. In layout mode 2 it uses 2 ×
   * index − 1, clamped at 0: index 0 gives 0, 1 gives 1 and 3 gives 5.
   */
  private void syncThumbsWithReader() {
    if (thumbsView != null && thumbsAdapter != null) {
      int displayedPosition = readerView.getDisplayedViewIndex();

      int position =displayedPosition;
      if (getReaderDocument().getLayoutMode() == 2) {
        position = Math.max(0, 2 * displayedPosition - 1);
      }

      thumbsAdapter.setSelectedPosition(position);

      centerThumbAt(position);
    }
  }

  /**
   * The document index and thumbnail flag go under the superclass keys.
   */
  public static LKPDFReaderFragment newInstance(int documentIndex, boolean showThumbs) {
    LKPDFReaderFragment fragment = new LKPDFReaderFragment();

    Bundle args = new Bundle();
    args.putInt(LKReaderFragment.currentIndexKey, documentIndex);
    args.putBoolean(LKReaderFragment.thumbsKey, showThumbs);
    fragment.setArguments(args);

    return fragment;
  }

  /**
   * Stores the current index as a page number per issue id; getInitialPageIndex converts it back
   * with toIndex.
   */
  @Override
  public void saveReadingPosition() {
    super.saveReadingPosition();

    if (getReaderDocument() != null && readerView != null) {
      int position = getReaderDocument().getPageNumber(getCurrentIndex());
      IssueStateStore.getInstance().saveLastReadPage(getReaderDocument().getIssueId(), position);
    }
  }

  @Override
  public void onDocumentLoaded(LKReaderDocument readerDocument) {
    super.onDocumentLoaded(readerDocument);

    // The load callback may arrive after the fragment was detached; in that case no views are
    // built.
    if (!isAdded()) return;

    setupReaderView(false);
  }

  /**
   * After this, goToPage returns early and the thumbnail sync does nothing until setupReaderView
   * runs again.
   */
  @Override
  public void releaseResources() {
    if (readerViewContainer != null) readerViewContainer.removeAllViews();
    if (overlayView != null) overlayView.removeAllViews();
    readerView = null;
    pageAdapter = null;
    thumbsView = null;
    thumbsAdapter = null;
  }

  @Override
  public void onReaderClosed() {
    saveReadingPosition();
  }

  @Override
  public void onReaderPrepared() {
    goToInitialPage();
  }

  @Override
  public void onReaderShown() {}

  @Override
  public void onReaderHidden() {}

  @Override
  public void onReaderDestroyed() {}

  /**
   * Maps an index to a page number, then to the reader's display index. The thumbnail sync is
   * posted rather than called directly so that it runs after the pending layout, because
   * centerThumbAt needs measured thumb widths.
   */
  public void goToPage(int index) {

    if (readerView == null) return;

    int position = getReaderDocument().getPageNumber(index);
    position = getReaderDocument().getDisplayIndex(position);
    readerView.setDisplayedViewIndex(position);
    readerView.post(this::syncThumbsAfterLayout);
  }

  /**
   * Hides the button when it is visible and ignores the completion callback.
   */
  public void expandSmartFab() {
    if (smartFab != null && smartFab.getVisibility() ==View.VISIBLE
    ) {
      smartFab.hide(
          LKPDFReaderFragment::ignoreResult);
    }
  }

  private static Unit ignoreResult() {
    return Unit.INSTANCE;
  }

  public void collapseSmartFab() {
    if (smartFab != null) {
      smartFab.collapseDescription(
          LKPDFReaderFragment::ignoreFabResult);
    }
  }

  private static Unit ignoreFabResult() {
    return Unit.INSTANCE;
  }

  /**
   * Logged-in premium users get the article at the current page, opened from the callback passed
   * to hide. Everyone else gets the light offers in the ArticleRead context.
   */
  @Override
  public void onExtendableFabClick() {
    LKReaderActivity readerActivity = (LKReaderActivity) getActivity();
    if (readerActivity != null) {

      if (userHandler.isLoggedIn() && userHandler.isPremium()) {
        smartFab.hide(
                () -> {
                  readerActivity.openArticleAtCurrentPage();
                  return Unit.INSTANCE;
                });
      } else {
        showOffersLight(OfferContextType.ArticleRead);
      }
    }
  }

  protected int getInitialPageIndex() {
    int position = IssueStateStore.getInstance().getLastReadPage(getReaderDocument().getIssueId());

    return getReaderDocument().toIndex(position);
  }

  protected void goToInitialPage() {

    // A current index of -1 means no position was chosen yet, so the saved last-read page is used.
    int page = getCurrentIndex() == -1 ? getInitialPageIndex() : getCurrentIndex();

    goToPage(page);
  }

  /**
   * Converts the same page number in two ways: to a display index for the reader and with toIndex
   * for the thumbnail strip. When there are no thumbnails it returns after moving the reader.
   */
  public void onPageSelected(ImageInfo pageMeta) {
    if (getReaderDocument() != null && readerView != null) {
      int indexInView = pageMeta.page;
      indexInView = getReaderDocument().getDisplayIndex(indexInView);
      readerView.moveToPage(indexInView);
      if (thumbsView == null) return;

      indexInView = pageMeta.page;
      indexInView = getReaderDocument().toIndex(indexInView);
      thumbsView.selectThumb(indexInView);
    }
  }

  public void showSmartFab() {
    if (smartFab != null && smartFab.getVisibility() == View.GONE) {
      smartFab.show();
    }
  }

  public void refreshSmartFab() {
    if (smartFab != null) {
      smartFab.expandDescription();
      updateSmartFabVisibility(getCurrentIndex());
    }
  }

  /**
   * The blocks are always stored. Pages are redrawn only when the configuration offers column
   * reading and the user has enabled it.
   */
  public void updateColumnBlocks(Map<Integer, ArrayList<LKColumnBlock>> map) {
    getReaderDocument().setColumnBlocks(map);

    if (AppConfigurator.config.isColumnReadingAvailable() && LKUserPreferences.isColumnReadingEnabled()) {
      if (readerView != null) {
        readerView.refreshPages();
      }
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    if (getReaderDocument() != null) {

      int position = getReaderDocument().getPageNumber(getCurrentIndex());
      getReaderDocument().getDisplayIndex(position);

      // Records the new orientation before the reader view is rebuilt.
      getReaderDocument().setOrientation(newConfig.orientation);

      // Rebuilds the reader view once the new layout is done
      if (readerViewContainer != null) {
        readerViewContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override public void onGlobalLayout() {
            // Removing the listener on its first call makes the rebuild happen once per change;
            // passing true keeps the thumbnails.
            readerViewContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            LKPDFReaderFragment.this.setupReaderView(true);
          }
        });
      }
    }
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle state) {
    RelativeLayout root =
        (RelativeLayout) inflater.inflate(R.layout.fragment_pdf_reader, null, false);

    overlayView = (ViewGroup) root.findViewById(R.id.thumbs_view_container);
    readerViewContainer = (RelativeLayout) root.findViewById(R.id.reader_view_container);
    smartFab = (CNExtendableFloatingActionButton) root.findViewById(R.id.reader_smart_extendable_fab);

    // When the document is not loaded yet, onDocumentLoaded builds the reader view later.
    if (getReaderDocument() != null) {
      getReaderDocument()
          .setOrientation(getActivity().getResources().getConfiguration().orientation);

      setupReaderView(false);
    }
    return root;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Issues with articles style the button for the current page and show it. Any other issue gets
    // the style (false, false) and the button hidden.
    smartFab.initialize(R.drawable.ic_smart_full_white, R.string.smart_reader_fab_title, this);
    if (readerDocument != null && readerDocument.getIssue() != null
        && readerDocument.getIssue().hasArticles) {
      updateSmartFabVisibility(getCurrentIndex());
      showSmartFab();
    } else {
      smartFab.setFabStyle(false, false);
      expandSmartFab();
    }
  }

  public void updateSmartFabVisibility(int position) {
    if (readerDocument != null && readerDocument.getIssue() != null
        && readerDocument.getIssue().hasArticles) {
      // The first style flag is true only when the page has at least one article.
      smartFab.setFabStyle(readerDocument.getArticlesForPage(position) != null
              && readerDocument.getArticlesForPage(position).size() > 0,
          true);
    }

  }

  /**
   * Only unpurchased, non-free issues reach the offers, and only on the last display position:
   * with 12 display items, that is position 11. Users who follow the publication but are not
   * counted as subscribers (logged in with subscriptions loaded) get the light offers; all others
   * get the purchase dialog.
   */
  protected void showOffersAtEnd() {
    if (getReaderDocument().getIssue().isPurchased || getReaderDocument().getIssue().isFree) {
      return;
    }

    int displayedPosition = readerView.getDisplayedViewIndex();
    int lastPosition = getReaderDocument().getDisplayCount() - 1;
    if (displayedPosition == lastPosition) {
      // Is the issue in the user archive ?
      boolean isIssueInUserArchive = userHandler.isPublicationFollowed(readerDocument.getIssue().publicationId);
      // Is the user subscriber ?
      boolean isSubscriber = userHandler.isLoggedIn() && userHandler.hasSubscriptionsLoaded();

      if (isIssueInUserArchive && !isSubscriber) {
        showOffersLight(OfferContextType.IssueRead);
      } else {
        showPurchaseOfferDialog();
      }
    }
  }

  @Override
  public void onSaveInstanceState(Bundle state) {
    super.onSaveInstanceState(state);

    // Save the state of the reader
    if (!toolbarsHidden) {
      state.putBoolean("ThubmsVisible", true);
    }
  }
}

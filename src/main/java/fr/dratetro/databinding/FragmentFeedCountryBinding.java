/*
 * Binds the fragment_feed_country layout: a progress bar, a RelativeLayout, an ImageView and an
 * LKTextView whose ids start with no_result, an offline overlay container, and a RecyclerView.
 * inflate inflates the layout, optionally adds it to the parent, and hands it to bind. bind
 * resolves the six children by id in field order and throws a NullPointerException naming the
 * first one absent.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import fr.dratetro.R;
import fr.dratetro.utils.LKTextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class FragmentFeedCountryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ProgressBar feedProgressBar;

  @NonNull
  public final RelativeLayout noResultRelativeLayout;

  @NonNull
  public final ImageView noResultSmileyImage;

  /**
   * Typed LKTextView, unlike the LKTextViewNew fields of other bindings here; the view declared
   * for this id must be assignable to it, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LKTextView noResultTextView;

  @NonNull
  public final FragmentContainerView offlineViewOverlay;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentFeedCountryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ProgressBar feedProgressBar, @NonNull RelativeLayout noResultRelativeLayout,
      @NonNull ImageView noResultSmileyImage, @NonNull LKTextView noResultTextView,
      @NonNull FragmentContainerView offlineViewOverlay, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.feedProgressBar = feedProgressBar;
    this.noResultRelativeLayout = noResultRelativeLayout;
    this.noResultSmileyImage = noResultSmileyImage;
    this.noResultTextView = noResultTextView;
    this.offlineViewOverlay = offlineViewOverlay;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes the root's layout params during inflation; attaching is done through
   * addView, which needs a non-null parent.
   */
  @NonNull
  public static FragmentFeedCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_feed_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedCountryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // With feed_progressbar present and no_result_relativelayout absent, the block is left with
      // id equal to R.id.no_result_relativelayout, and the four later lookups are skipped.
      id = R.id.feed_progressbar;
      ProgressBar feedProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (feedProgressBar == null) {
        break missingId;
      }

      id = R.id.no_result_relativelayout;
      RelativeLayout noResultRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (noResultRelativeLayout == null) {
        break missingId;
      }

      id = R.id.no_result_smiley_image;
      ImageView noResultSmileyImage = ViewBindings.findChildViewById(rootView, id);
      if (noResultSmileyImage == null) {
        break missingId;
      }

      id = R.id.no_result_textview;
      LKTextView noResultTextView = ViewBindings.findChildViewById(rootView, id);
      if (noResultTextView == null) {
        break missingId;
      }

      id = R.id.offline_view_overlay;
      FragmentContainerView offlineViewOverlay = ViewBindings.findChildViewById(rootView, id);
      if (offlineViewOverlay == null) {
        break missingId;
      }

      // Same recycleview id as in FragmentDigitalMediaSettingsBinding; the field is still named
      // recyclerView.
      id = R.id.recycleview;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout's root is a CoordinatorLayout.
      return new FragmentFeedCountryBinding((CoordinatorLayout) rootView, feedProgressBar,
          noResultRelativeLayout, noResultSmileyImage, noResultTextView, offlineViewOverlay,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

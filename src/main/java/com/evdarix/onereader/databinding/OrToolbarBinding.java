/*
 * Binds the or_toolbar layout, whose root is an AppBarLayout, to typed references for its buttons,
 * logo, guidelines, reading progress bar, search view, search result counter, title and subtitle.
 * inflate works detached, with optional attachment to a parent, and bind then resolves twelve
 * child views by ID in a fixed order. The root is taken by cast rather than lookup and is exposed
 * twice, through getRoot and as appBar, so both refer to the same object. A missing child aborts
 * binding with a NullPointerException naming its resource.
 */
package com.evdarix.onereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.appbar.AppBarLayout;
import com.evdarix.onereader.feature.summary.view.SummarySearchView;
import com.evdarix.onereader.feature.summary.view.ToolbarSummarySearchResultCounter;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;

public final class OrToolbarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  /**
   * Same object as rootView, set from the cast at the start of bind.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatImageView closeButton;

  /**
   * Guidelines are Views too, so they are resolved by ID, and a missing one fails binding like any
   * visible child.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guidelinePaddingEnd;

  @NonNull
  public final Guideline guidelinePaddingStart;

  @NonNull
  public final AppCompatImageView logoImage;

  @NonNull
  public final ProgressBar readingProgress;

  @NonNull
  public final AppCompatImageView searchButton;

  @NonNull
  public final ToolbarSummarySearchResultCounter searchResultCounter;

  @NonNull
  public final SummarySearchView searchView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final AppCompatImageView summaryButton;

  @NonNull
  public final TextView title;

  private OrToolbarBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull AppCompatImageView closeButton, @NonNull Guideline guideline,
      @NonNull Guideline guidelinePaddingEnd, @NonNull Guideline guidelinePaddingStart,
      @NonNull AppCompatImageView logoImage, @NonNull ProgressBar readingProgress,
      @NonNull AppCompatImageView searchButton,
      @NonNull ToolbarSummarySearchResultCounter searchResultCounter,
      @NonNull SummarySearchView searchView, @NonNull TextView subtitle,
      @NonNull AppCompatImageView summaryButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.closeButton = closeButton;
    this.guideline = guideline;
    this.guidelinePaddingEnd = guidelinePaddingEnd;
    this.guidelinePaddingStart = guidelinePaddingStart;
    this.logoImage = logoImage;
    this.readingProgress = readingProgress;
    this.searchButton = searchButton;
    this.searchResultCounter = searchResultCounter;
    this.searchView = searchView;
    this.subtitle = subtitle;
    this.summaryButton = summaryButton;
    this.title = title;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrToolbarBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the AppBarLayout root itself. Attachment, when
    // requested, happens through addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.or_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // appBar is the root itself, not a child, because findChildViewById never inspects the root.
      // A root that is not an AppBarLayout throws ClassCastException here, outside the missing-ID
      // path.
      AppBarLayout appBar = (AppBarLayout) rootView;

      // From here each found view is checked in turn, and the first null leaves the block with id
      // naming that view. For example, a layout without search_view fails after
      // search_result_counter was found and reports the search_view entry.
      id = R.id.close_button;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline_padding_end;
      Guideline guidelinePaddingEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelinePaddingEnd == null) {
        break missingId;
      }

      id = R.id.guideline_padding_start;
      Guideline guidelinePaddingStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelinePaddingStart == null) {
        break missingId;
      }

      id = R.id.logo_image;
      AppCompatImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.reading_progress;
      ProgressBar readingProgress = ViewBindings.findChildViewById(rootView, id);
      if (readingProgress == null) {
        break missingId;
      }

      id = R.id.search_button;
      AppCompatImageView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.search_result_counter;
      // The lookup result is assigned to ToolbarSummarySearchResultCounter, so the view with this
      // ID must be that class or a subclass; otherwise the assignment throws ClassCastException.
      ToolbarSummarySearchResultCounter searchResultCounter = ViewBindings.findChildViewById(rootView, id);
      if (searchResultCounter == null) {
        break missingId;
      }

      id = R.id.search_view;
      // The same type rule applies here: the view with this ID must be a SummarySearchView.
      SummarySearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.summary_button;
      AppCompatImageView summaryButton = ViewBindings.findChildViewById(rootView, id);
      if (summaryButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The second cast repeats the one that produced appBar, so rootView and appBar receive the
      // same reference.
      return new OrToolbarBinding((AppBarLayout) rootView, appBar, closeButton, guideline,
          guidelinePaddingEnd, guidelinePaddingStart, logoImage, readingProgress, searchButton,
          searchResultCounter, searchView, subtitle, summaryButton, title);
    }
    // Runs only after a break, when id holds the failing lookup's ID; getResourceName turns it
    // into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

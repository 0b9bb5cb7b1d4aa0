/*
 * Holds typed references to eight views of the activity_reader_summary layout under a
 * RelativeLayout root: an AppBarLayout, a RecyclerView, a CoordinatorLayout, a back ImageButton,
 * collapsed and expanded titles, a Toolbar and a CollapsingToolbarLayout. Both inflate overloads
 * inflate the layout resource and pass the result to bind, which also accepts a tree inflated
 * elsewhere. bind checks the children in a fixed order and throws at the first one that is
 * missing, so no partially filled holder is ever returned.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import fr.dratetro.R;
import fr.dratetro.utils.LKTextViewNew;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ActivityReaderSummaryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * The view under R.id.reader_menu_listview_articles is cast to RecyclerView; the cast, not the
   * ID name, sets the class the layout must use.
   */
  @NonNull
  public final RecyclerView menuArticlesList;

  @NonNull
  public final CoordinatorLayout menuScreen;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final LKTextViewNew collapsedTitle;

  @NonNull
  public final LKTextViewNew expandedTitle;

  /**
   * Typed as the androidx appcompat Toolbar, not android.widget.Toolbar, so the cast in bind fails
   * if the layout uses the platform class.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  private ActivityReaderSummaryBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull RecyclerView menuArticlesList,
      @NonNull CoordinatorLayout menuScreen, @NonNull ImageButton backButton,
      @NonNull LKTextViewNew collapsedTitle, @NonNull LKTextViewNew expandedTitle,
      @NonNull Toolbar toolbar, @NonNull CollapsingToolbarLayout toolbarLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.menuArticlesList = menuArticlesList;
    this.menuScreen = menuScreen;
    this.backButton = backButton;
    this.collapsedTitle = collapsedTitle;
    this.expandedTitle = expandedTitle;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReaderSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: no container layout params, and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReaderSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given, but attaching is left to the addView
    // below.
    View root = inflater.inflate(R.layout.activity_reader_summary, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReaderSummaryBinding bind(@NonNull View rootView) {
    // Each lookup overwrites this before searching, so at a break it holds the ID that could not
    // be found.
    int id;
    // A missing view breaks out with its ID for the error message.
    missingId: {
      // First lookup, so a missing app bar is reported before any other view is checked.
      id = R.id.app_bar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.reader_menu_listview_articles;
      RecyclerView menuArticlesList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (menuArticlesList == null) {
        break missingId;
      }

      id = R.id.reader_menu_screen;
      CoordinatorLayout menuScreen = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (menuScreen == null) {
        break missingId;
      }

      id = R.id.reader_summary_back_button;
      ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.reader_summary_collapsed_title;
      LKTextViewNew collapsedTitle = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
      if (collapsedTitle == null) {
        break missingId;
      }

      id = R.id.reader_summary_expanded_title;
      LKTextViewNew expandedTitle = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
      if (expandedTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      // As with each lookup, a null result breaks out with id still set to R.id.toolbar_layout,
      // while a view of another class under this ID throws ClassCastException instead.
      CollapsingToolbarLayout toolbarLayout =
          (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // All eight children are non-null here; the root is cast only now, so a wrong root type
      // shows up after the children have passed.
      return new ActivityReaderSummaryBinding((RelativeLayout) rootView, appBar, menuArticlesList,
          menuScreen, backButton, collapsedTitle, expandedTitle, toolbar, toolbarLayout);
    }
    // If only collapsedTitle is absent, the first four lookups pass, id is left at
    // R.id.reader_summary_collapsed_title, and the exception text is the fixed prefix followed by
    // that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

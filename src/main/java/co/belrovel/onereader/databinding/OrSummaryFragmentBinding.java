/*
 * Binds the or_summary_fragment layout: a FrameLayout root with two RecyclerViews, a content
 * ConstraintLayout, a footer, a toolbar divider and a toolbar. inflate builds the layout and hands
 * its root to bind, which looks up six ids in order and throws naming the first one absent. The
 * toolbar child is wrapped in its own OrToolbarBinding before the footer is checked, so that
 * nested binding is created even when the footer then turns out to be missing.
 */
package co.belrovel.onereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;

public final class OrSummaryFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView articlesList;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View footer;

  /**
   * Bound from R.id.content_list. The articles reader binding maps that same id to its
   * articlesList field instead.
   */
  @NonNull
  public final RecyclerView topList;

  @NonNull
  public final OrToolbarBinding toolbar;

  @NonNull
  public final View toolbarDivider;

  private OrSummaryFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView articlesList, @NonNull ConstraintLayout contentLayout,
      @NonNull View footer, @NonNull RecyclerView topList, @NonNull OrToolbarBinding toolbar,
      @NonNull View toolbarDivider) {
    this.rootView = rootView;
    this.articlesList = articlesList;
    this.contentLayout = contentLayout;
    this.footer = footer;
    this.topList = topList;
    this.toolbar = toolbar;
    this.toolbarDivider = toolbarDivider;
  }

  @NonNull
  public FrameLayout a() {
    return rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrSummaryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrSummaryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as this layout's FrameLayout for the cast in bind; attaching, when
    // requested, is done by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.or_summary_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrSummaryFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.toolbar_divider;
      View toolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
        break missingId;
      }

      id = R.id.content_list;
      // content_list fills topList here, while summary_list below fills articlesList.
      RecyclerView topList = ViewBindings.findChildViewById(rootView, id);
      if (topList == null) {
        break missingId;
      }

      id = R.id.summary_list;
      RecyclerView articlesList = ViewBindings.findChildViewById(rootView, id);
      if (articlesList == null) {
        break missingId;
      }

      id = R.id.summary_content;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Creates the nested toolbar binding from the view just found. This happens before the
      // footer check.
      OrToolbarBinding binding_toolbar = OrToolbarBinding.bind(toolbar);

      id = R.id.summary_footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // In positional order, articlesList comes before topList. Both are RecyclerView, so mixing
      // them up compiles but swaps the lists.
      return new OrSummaryFragmentBinding((FrameLayout) rootView, articlesList, contentLayout,
          footer, topList, binding_toolbar, toolbarDivider);
    }
    // Example: with summary_list and summary_footer both absent, the message names summary_list,
    // because lookups stop at the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

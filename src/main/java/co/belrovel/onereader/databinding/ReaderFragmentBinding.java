/*
 * Binds the reader_fragment layout. Its CoordinatorLayout root holds header and footer rows, a
 * fallback view, a pages RecyclerView, a bottom bar and two included layouts. bind resolves the
 * direct views by id. For the flat_plan and toolbar includes it finds the include root and passes
 * it to ReaderFlatPlanBinding.bind or OrToolbarBinding.bind, storing the nested binding instead of
 * the view. A failure here or in a nested bind stops the whole binding with an exception.
 */
package co.belrovel.onereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belrovel.onereader.feature.base.view.OrFallbackView;

import fr.dratetro.R;

public final class ReaderFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Declared as plain View, so any view class under empty_view is accepted.
   */
  @NonNull
  public final View emptyView;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final AppCompatImageView headerIcon;

  @NonNull
  public final TextView footerTitle;

  @NonNull
  public final AppCompatImageView footerIcon;

  @NonNull
  public final OrFallbackView fallbackView;

  /**
   * Nested binding for the flat_plan include; its inner views are reached through it rather than
   * through fields here.
   */
  @NonNull
  public final ReaderFlatPlanBinding flatPlanBinding;

  @NonNull
  public final ConstraintLayout bottomBar;

  /**
   * Likewise for the toolbar include; its AppBarLayout is reached through
   * toolbarBinding.getRoot().
   */
  @NonNull
  public final OrToolbarBinding toolbarBinding;

  @NonNull
  public final RecyclerView pagesList;

  private ReaderFragmentBinding(@NonNull CoordinatorLayout rootView, @NonNull View emptyView,
      @NonNull TextView headerTitle, @NonNull AppCompatImageView headerIcon,
      @NonNull TextView footerTitle, @NonNull AppCompatImageView footerIcon,
      @NonNull OrFallbackView fallbackView, @NonNull ReaderFlatPlanBinding flatPlanBinding,
      @NonNull ConstraintLayout bottomBar, @NonNull OrToolbarBinding toolbarBinding,
      @NonNull RecyclerView pagesList) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.headerTitle = headerTitle;
    this.headerIcon = headerIcon;
    this.footerTitle = footerTitle;
    this.footerIcon = footerIcon;
    this.fallbackView = fallbackView;
    this.flatPlanBinding = flatPlanBinding;
    this.bottomBar = bottomBar;
    this.toolbarBinding = toolbarBinding;
    this.pagesList = pagesList;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReaderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReaderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root the layout's own view; attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.reader_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReaderFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id names the lookup in progress so the final message names whichever direct child is
    // missing.
    missingId: {
      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.header_icon;
      AppCompatImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = R.id.footer_title;
      TextView footerTitle = ViewBindings.findChildViewById(rootView, id);
      if (footerTitle == null) {
        break missingId;
      }

      id = R.id.footer_icon;
      AppCompatImageView footerIcon = ViewBindings.findChildViewById(rootView, id);
      if (footerIcon == null) {
        break missingId;
      }

      id = R.id.fallback_view;
      OrFallbackView fallbackView = ViewBindings.findChildViewById(rootView, id);
      if (fallbackView == null) {
        break missingId;
      }

      id = R.id.flat_plan;
      // The include root is found as a plain View, and only its presence is checked here.
      View flatPlanView = ViewBindings.findChildViewById(rootView, id);
      if (flatPlanView == null) {
        break missingId;
      }
      // The nested bind throws its own NullPointerException for a missing inner id, or
      // ClassCastException if the include root is not a ConstraintLayout, and that exception
      // leaves this method directly rather than through the break.
      ReaderFlatPlanBinding flatPlanBinding = ReaderFlatPlanBinding.bind(flatPlanView);

      id = R.id.bottom_bar;
      ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // OrToolbarBinding.bind casts toolbarView to AppBarLayout, so the toolbar include must keep
      // that root, and all its own ids become required here as well.
      OrToolbarBinding toolbarBinding = OrToolbarBinding.bind(toolbarView);

      id = R.id.pages_list;
      RecyclerView pagesList = ViewBindings.findChildViewById(rootView, id);
      if (pagesList == null) {
        break missingId;
      }

      // The outer root is cast to CoordinatorLayout only here, after every lookup and nested bind
      // has succeeded.
      return new ReaderFragmentBinding((CoordinatorLayout) rootView, emptyView, headerTitle,
          headerIcon, footerTitle, footerIcon, fallbackView, flatPlanBinding, bottomBar, toolbarBinding,
          pagesList);
    }
    // The message names only an outer id; a view missing inside an include is reported by the
    // nested bind instead.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}

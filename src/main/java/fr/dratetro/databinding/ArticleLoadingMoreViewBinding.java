/*
 * Binds the row shown while more articles load: a text view and a RelativeLayout loading view
 * inside a ConstraintLayout root. inflate creates the layout and passes the root to bind. bind
 * resolves both children by id and throws NullPointerException naming the first missing one.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;
import fr.dratetro.utils.LKTextViewNew;

public final class ArticleLoadingMoreViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LKTextViewNew loadingTextView;

  @NonNull
  public final RelativeLayout loadingView;

  private ArticleLoadingMoreViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LKTextViewNew loadingTextView, @NonNull RelativeLayout loadingView) {
    this.rootView = rootView;
    this.loadingTextView = loadingTextView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleLoadingMoreViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleLoadingMoreViewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root. A true attachToParent needs
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.article_loading_more_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleLoadingMoreViewBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported.
    int id;
    // loading_textview is checked before loading_view. If both are absent, only loading_textview
    // is named in the exception.
    missingId: {
      id = R.id.loading_textview;
      LKTextViewNew loadingTextView = ViewBindings.findChildViewById(rootView, id);
      if (loadingTextView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      RelativeLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout root, and any other root type throws
      // ClassCastException.
      return new ArticleLoadingMoreViewBinding((ConstraintLayout) rootView, loadingTextView,
          loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

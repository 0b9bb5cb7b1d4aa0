/*
 * Binds the page_view_holder layout: a ConstraintLayout root with a PagesView and a ProgressBar.
 * bind finds pages_view and then page_progress_bar, and throws NullPointerException naming the
 * first one absent. inflate only creates the tree and forwards it to bind.
 */
package co.belrovel.onereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belrovel.onereader.feature.reader.view.PagesView;

import fr.dratetro.R;

public final class PageViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PagesView pagesView;

  /**
   * Filled from page_progress_bar, a different id from the toolbar's progress_bar.
   */
  @NonNull
  public final ProgressBar progressBar;

  private PageViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull PagesView pagesView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.pagesView = pagesView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root; attaching happens separately, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.page_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageViewHolderBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so breaking out leaves it naming the child that was not found.
    missingId: {
      id = R.id.pages_view;
      PagesView pagesView = ViewBindings.findChildViewById(rootView, id);
      if (pagesView == null) {
        break missingId;
      }

      id = R.id.page_progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Root is cast only after both lookups succeed, so missing children are reported before a
      // wrong root type.
      return new PageViewHolderBinding((ConstraintLayout) rootView, pagesView, progressBar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}

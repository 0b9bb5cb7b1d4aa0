/*
 * Binds the loading row shown while more items are fetched: a guideline, a loading TextView and a
 * content ConstraintLayout, inflated into a caller's parent. inflate attaches the layout to parent
 * and bind then searches parent in the order guideline, text, content. getRoot therefore returns
 * the parent passed to inflate.
 */
package co.belrovel.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoadMoreWidgetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView loadingText;

  private LoadMoreWidgetBinding(@NonNull View rootView, @NonNull ConstraintLayout contentLayout,
      @NonNull Guideline guideline, @NonNull TextView loadingText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.guideline = guideline;
    this.loadingText = loadingText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadMoreWidgetBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its resource name.
    int viewId;
    // viewId is set before each search so the exception names the first id not found. For example,
    // if only the content layout is missing, the guideline and text are found and
    // R.id.load_more_content is reported.
    missingId: {
      viewId = R.id.load_more_guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, viewId);
      if (guideline == null) {
        break missingId;
      }

      viewId = R.id.load_more_text;
      TextView loadingText = (TextView) ViewBindings.findChildViewById(rootView, viewId);
      if (loadingText == null) {
        break missingId;
      }

      viewId = R.id.load_more_content;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, viewId);
      if (contentLayout == null) {
        break missingId;
      }

      // Returned only when all three lookups succeed.
      return new LoadMoreWidgetBinding(rootView, contentLayout, guideline, loadingText);
    }
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LoadMoreWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent. Because these ids are shared with the error
    // row, putting both layouts in one parent can make bind return whichever matching views come
    // first in child order.
    inflater.inflate(R.layout.load_more, parent);
    return bind(parent);
  }
}

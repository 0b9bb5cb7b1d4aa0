/*
 * Binds the error row shown when loading more items fails: a message, a retry button, a guideline
 * and a content ConstraintLayout, inflated straight into a caller's parent. inflate attaches the
 * layout to parent, then bind searches parent for four ids, message first and retry button last.
 * The ids load_more_guideline and load_more_content are also looked up by LoadMoreWidgetBinding.
 */
package co.belrovel.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoadMoreErrorWidgetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final Button retryButton;

  private LoadMoreErrorWidgetBinding(@NonNull View rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull Guideline guideline,
      @NonNull TextView messageView, @NonNull Button retryButton) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.guideline = guideline;
    this.messageView = messageView;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadMoreErrorWidgetBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its resource name.
    int viewId;
    // Lookups stop at the first miss. For instance, a layout lacking both the guideline and the
    // retry button reports only R.id.load_more_guideline, since the retry button is searched last.
    missingId: {
      viewId = R.id.load_more_error_message;
      TextView messageView = (TextView) ViewBindings.findChildViewById(rootView, viewId);
      if (messageView == null) {
        break missingId;
      }

      viewId = R.id.load_more_guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, viewId);
      if (guideline == null) {
        break missingId;
      }

      viewId = R.id.load_more_content;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, viewId);
      if (contentLayout == null) {
        break missingId;
      }

      viewId = R.id.load_more_retry_button;
      Button retryButton = (Button) ViewBindings.findChildViewById(rootView, viewId);
      if (retryButton == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The arguments are reordered to the
      // constructor's order: content, guideline, message, button.
      return new LoadMoreErrorWidgetBinding(rootView, contentLayout, guideline, messageView,
          retryButton);
    }
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LoadMoreErrorWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit check, so a null parent fails with the message "parent" rather than inside the
    // inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the error layout's views to parent. If parent still holds a loading row with the
    // same shared ids, bind can pick up that row's guideline or content, whichever comes first in
    // child order.
    inflater.inflate(R.layout.load_more_error, parent);
    return bind(parent);
  }
}

package co.belrovel.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import co.belrovel.android.ui.LayoutIds;
import co.belrovel.android.ui.ViewResIds;

import m6.a_2;
import m6.b_2;

/**
 * Binds the load-more error views inflated into a parent. After inflate, rootView is that parent.
 */
public final class LoadMoreErrorWidgetBinding implements a_2 {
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

  @NonNull
  public static LoadMoreErrorWidgetBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its resource name.
    int viewId;
    // The order is message, guideline, content, then retry button. viewId keeps the id of the
    // failed step, so if several views are absent the first in that order is named.
    missingId: {
      viewId = ViewResIds.loadMoreErrorMessage;
      TextView messageView = (TextView) b_2.a(rootView, viewId);
      if (messageView == null) {
        break missingId;
      }

      viewId = ViewResIds.loadMoreGuideline;
      Guideline guideline = (Guideline) b_2.a(rootView, viewId);
      if (guideline == null) {
        break missingId;
      }

      viewId = ViewResIds.loadMoreContent;
      ConstraintLayout contentLayout = (ConstraintLayout) b_2.a(rootView, viewId);
      if (contentLayout == null) {
        break missingId;
      }

      viewId = ViewResIds.loadMoreRetryButton;
      Button retryButton = (Button) b_2.a(rootView, viewId);
      if (retryButton == null) {
        break missingId;
      }

      return new LoadMoreErrorWidgetBinding(rootView, contentLayout, guideline, messageView,
          retryButton);
    }
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LoadMoreErrorWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with the message "parent", because the annotation is not enforced at
    // run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Adds the layout's views to parent and binds parent itself.
    inflater.inflate(LayoutIds.loadMoreError, parent);
    return bind(parent);
  }
}

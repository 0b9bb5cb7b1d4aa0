/*
 * Binds the common_error_view layout, a RelativeLayout root holding a content LinearLayout, a
 * loading-problem text and a retry button. inflate creates the tree and passes it to bind. bind
 * resolves the three children in order and returns a holder, or throws naming the first one that
 * is missing.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.dratetro.R;
import fr.dratetro.utils.LKButtonNew;
import fr.dratetro.utils.LKTextViewNew;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CommonErrorViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same RelativeLayout as rootView. It is exposed as a public field because rootView itself is
   * only reachable through getRoot.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LKTextViewNew problemLoadingTextView;

  @NonNull
  public final LKButtonNew retryButton;

  private CommonErrorViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootLayout, @NonNull LinearLayout contentLayout,
      @NonNull LKTextViewNew problemLoadingTextView, @NonNull LKButtonNew retryButton) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.problemLoadingTextView = problemLoadingTextView;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_error_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonErrorViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // Here the root cast comes first, so a root of the wrong type fails with ClassCastException
      // before any child lookup.
      RelativeLayout rootLayout = (RelativeLayout) rootView;
      id = R.id.error_view_content;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.problem_loading_textview;
      LKTextViewNew problemLoadingTextView = ViewBindings.findChildViewById(rootView, id);
      if (problemLoadingTextView == null) {
        break missingId;
      }

      id = R.id.retry_button;
      // retryButton is looked up by id as an LKButtonNew. If the view under retry_button has
      // another class, the assignment throws ClassCastException instead of reaching the null
      // check.
      LKButtonNew retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      return new CommonErrorViewBinding((RelativeLayout) rootView, rootLayout, contentLayout,
          problemLoadingTextView, retryButton);
    }
    // Example: with error_view_content present but problem_loading_textview absent, id holds
    // R.id.problem_loading_textview and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
